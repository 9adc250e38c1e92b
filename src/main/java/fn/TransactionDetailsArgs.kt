package fn

import com.telsalia.bigpay.model.network.response.TransactionDetails
import flutterscreens.FlutterScreen

/** The Flutter part's page of a transaction's details (the conversion of its currency), given [details]. */
class TransactionDetailsArgs(private val details: TransactionDetails) : FlutterScreen {

    override fun route(): String = ROUTE

    override fun arguments(): Map<String, Any?> = mapOf(
        "transRefNum" to details.transRefNum,
        "transCurrency" to details.transCurrency,
        "transAmount" to details.transAmount?.toPlainString(),
        "billingCurrency" to details.billingCurrency,
        "billingAmount" to details.billingAmount?.toPlainString(),
    )

    companion object {
        const val ROUTE = "/transaction/currency"
    }
}
