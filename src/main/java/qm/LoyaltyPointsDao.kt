package qm

/** Access to the `loyalty_points` table of TransactionsDb: the loyalty-point transactions. */
interface LoyaltyPointsDao
