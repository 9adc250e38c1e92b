package payments

import android.content.Context
import com.telsalia.bigpay.R
import messages.text

/** A reminder that a saved bill is due: the saved bill's id ("id") and the texts to show. */
class BillPaymentReminder(val id: String, val title: String, val body: String) {
    companion object {
        /** Null when the payload names no bill; a missing title takes the bills reminder title. */
        fun fromMap(data: Map<String, String>, context: Context): BillPaymentReminder? {
            val id = data.text("id") ?: return null
            return BillPaymentReminder(
                id,
                data.text("title") ?: context.getString(R.string.notif_bill_reminder_title),
                data["body"].orEmpty(),
            )
        }
    }
}
