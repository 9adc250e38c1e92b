package navigation

/** Which transaction screen a flow was started from: a bill payment's or any other transaction's. */
enum class TransactionNavSource(val trackingName: String) {
    TRANSACTION("transaction"),
    BILLS_TRANSACTION("bills_transaction"),
}
