package sn

/** The kind of bank account a remittance is paid into. */
enum class BankAccountInfo { NORMAL, NRE }
