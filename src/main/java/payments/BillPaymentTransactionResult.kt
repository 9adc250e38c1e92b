package payments

import android.content.Context
import com.telsalia.bigpay.R
import messages.text

/** The result of a bill payment: the texts the server sends, with the app's title when it sends none. */
class BillPaymentTransactionResult(val title: String, val body: String) {
    companion object {
        /** Null when the payload has no body. */
        fun fromMap(data: Map<String, String>, context: Context): BillPaymentTransactionResult? {
            val body = data.text("body") ?: return null
            return BillPaymentTransactionResult(data.text("title") ?: context.getString(R.string.notif_bigpay_title), body)
        }
    }
}
