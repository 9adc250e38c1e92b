package messages

import android.content.Context
import com.telsalia.bigpay.R

/** A push with a body; without its own title it takes the app's notification title. */
class PromoMessage(val title: String, val body: String) {
    companion object {
        fun fromMap(data: Map<String, String>, context: Context): PromoMessage = PromoMessage(
            data.text("title") ?: context.getString(R.string.notif_bigpay_title),
            data["body"].orEmpty(),
        )
    }
}
