package messages

import androidx.annotation.StringRes
import com.telsalia.bigpay.R

/** The outcome of the user's visa verification ("status": APPROVED or REJECTED). */
class VisaMessage(@StringRes val titleResId: Int, @StringRes val messageResId: Int) {
    companion object {
        /** An unknown status is an IllegalArgumentException. */
        fun fromMap(data: Map<String, String>): VisaMessage = when (data["status"]) {
            "APPROVED" -> VisaMessage(R.string.notif_visa_approved_title, R.string.notif_visa_approved_body)
            "REJECTED" -> VisaMessage(R.string.notif_visa_rejected_title, R.string.notif_visa_rejected_body)
            else -> throw IllegalArgumentException("Unknown visa status: " + data["status"])
        }
    }
}
