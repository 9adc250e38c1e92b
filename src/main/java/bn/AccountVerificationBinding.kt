/*
 * Inflates the account verification layout and returns its root with the content and progress
 * views, the numbers holder, the verify button and the didn't-receive text already looked up, so
 * callers need no lookups of their own.
 */
package bn

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.bigpay.R

/** View binding of `activity_account_verification` (the passcode check that activates the card). */
class AccountVerificationBinding private constructor(
    val root: View,
    val contentView: LinearLayout,
    val progressView: ProgressBar,
    val numbersHolder: LinearLayout,
    val accountVerify: Button,
    val accountVerificationDidntReceive: TextView,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): AccountVerificationBinding {
            // Inflated without a parent, so the caller must attach root itself, for example as the
            // activity's content.
            val root = inflater.inflate(R.layout.activity_account_verification, null, false)
            return AccountVerificationBinding(
                root,
                root.findViewById(R.id.contentView),
                root.findViewById(R.id.progressView),
                root.findViewById(R.id.numbersHolder),
                root.findViewById(R.id.accountVerify),
                root.findViewById(R.id.accountVerificationDidntReceive),
            )
        }
    }
}
