package fn

import com.telsalia.bigpay.model.network.response.TransactionActivity
import flutterscreens.FlutterScreen

/** The Flutter part's detail of a version-2 transaction; [canSendRemittance] offers sending again. */
class FlutterTransactionArgs(
    private val transaction: TransactionActivity,
    private val canSendRemittance: Boolean
) : FlutterScreen {

    override fun route(): String = "/transaction"

    override fun arguments(): Map<String, Any?> = mapOf(
        "id" to transaction.id,
        "details" to transaction.details?.toString(),
        "canSendRemittance" to canSendRemittance
    )
}
