package nq

/** What the user can do from a transaction's detail; the detail shows one button per action offered. */
enum class TransactionAction {
    SEND_MONEY,
    SEND_MONEY_ANG_PAO,
    REQUEST_MONEY,
    SPLIT_TRANSACTION_BILL,
    CANCEL_MONEY_REQUEST,
    REJECT,
    REMIND,
    HIDE,
    UNHIDE,
    REFER_FRIEND,
    TOPUP_AGAIN,
    REMITTANCE_DOMESTIC,
    REMITTANCE_INTERNATIONAL,
    FRIENDS,
    OPEN_BILLS,
    LIFESTYLE_INSURANCE,
    PERSONAL_LENDING,
    BNPL,
    ZAKAT,
    CONTRIBUTION
}
