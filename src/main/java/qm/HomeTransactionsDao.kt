package qm

/** Access to the `home_transactions` table of TransactionsDb: the recent-activity items of the home screen (ActivityItemDb rows). */
interface HomeTransactionsDao
