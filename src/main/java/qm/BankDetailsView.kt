package qm

/** Access to the `user_name_by_token` table of TransactionsDb: the user names known for user tokens. */
interface BankDetailsView
