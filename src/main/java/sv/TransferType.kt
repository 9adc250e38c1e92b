package sv

import remittance.AmountFormatter

/** The transfer flows a screen can send the user to, with the flow each one starts. */
enum class TransferType(val flow: AmountFormatter.TransferType) {
    /** A transfer to a bank account in the user's own country. */
    LOCALTRANSFER(AmountFormatter.TransferType.LOCAL_BANK_TRANSFER),
}
