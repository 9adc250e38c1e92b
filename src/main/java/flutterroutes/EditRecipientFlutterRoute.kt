package flutterroutes

import flutterscreens.FlutterScreen
import sn.InternationalTransferData
import sn.Recipient

/** The Flutter screen that edits the saved [recipient] of a corridor; it answers with the changed fields as JSON. */
class EditRecipientFlutterRoute(
    private val transfer: InternationalTransferData,
    private val recipient: Recipient,
) : FlutterScreen {

    override fun route(): String = "/remittance/recipient/edit"

    override fun arguments(): Map<String, Any?> = mapOf(
        "countryCode" to transfer.country.code,
        "currency" to transfer.country.currency,
        "recipientId" to recipient.id,
        "firstName" to recipient.firstName,
        "lastName" to recipient.lastName,
        "accountNumber" to recipient.accountNumber,
        "bankName" to recipient.bankName,
        "email" to recipient.email,
        "mobileNumber" to recipient.mobileNumber,
    )
}
