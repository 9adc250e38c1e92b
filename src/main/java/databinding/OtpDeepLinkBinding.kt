package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.bigpay.R

/** View binding of `otp_deep_link`: the progress and its message while a log-in link is checked. */
class OtpDeepLinkBinding private constructor(
    val root: View,
    val progress: ProgressBar,
    val message: TextView,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): OtpDeepLinkBinding {
            val root = inflater.inflate(R.layout.otp_deep_link, null, false)
            return OtpDeepLinkBinding(root, root.findViewById(R.id.otpDeepLinkProgress), root.findViewById(R.id.otpDeepLinkMessage))
        }
    }
}
