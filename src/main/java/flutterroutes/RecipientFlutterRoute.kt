package flutterroutes

import flutterscreens.FlutterScreen
import sn.InternationalTransferData
import sn.Recipient

/**
 * The Flutter recipient step of a transfer abroad: the transfer's amounts and corridor, the saved
 * [recipient] picked (none for a new one), its place [index] among the [count] saved ones, and
 * whether saved recipients may still be changed ([canUpdateRecipient]).
 */
class RecipientFlutterRoute(
    private val transfer: InternationalTransferData,
    private val recipient: Recipient?,
    private val index: Int,
    private val count: Int,
    private val canUpdateRecipient: Boolean,
) : FlutterScreen {

    override fun route(): String = "/remittance/recipient"

    override fun arguments(): Map<String, Any?> = mapOf(
        "countryCode" to transfer.country.code,
        "currency" to transfer.country.currency,
        "sendAmount" to transfer.sendAmount.toPlainString(),
        "receiveAmount" to transfer.receiveAmount.toPlainString(),
        "fee" to transfer.fee.toPlainString(),
        "rate" to transfer.rate.toPlainString(),
        "quoteId" to transfer.origId,
        "recipientId" to recipient?.id,
        "firstName" to recipient?.firstName,
        "lastName" to recipient?.lastName,
        "index" to index,
        "count" to count,
        "canUpdateRecipient" to canUpdateRecipient,
    )
}
