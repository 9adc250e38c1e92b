package kn

/** What identifies the payee's account: a phone number, an account number, or neither. */
enum class AccountType { PHONE_NUMBER, ACCOUNT_NUMBER, UNSUPPORTED }
