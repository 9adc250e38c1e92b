package qm

/** Access to the `month_categories_summary` table of TransactionsDb: the spending summary of each month by category. */
interface MonthCategoriesDao
