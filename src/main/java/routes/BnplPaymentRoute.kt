package routes

import bnpl.BnplTransaction

/** The Flutter screen that pays back the picked [transactions] in instalments. */
class BnplPaymentRoute(private val transactions: Set<BnplTransaction>) : FlutterRoute("/bnpl/payment") {

    override fun arguments(): Map<String, Any?> = mapOf(
        "transactionIds" to transactions.map { it.id },
        "totalAmount" to transactions.fold(java.math.BigDecimal.ZERO) { sum, it -> sum.add(it.amount) }.toPlainString()
    )
}
