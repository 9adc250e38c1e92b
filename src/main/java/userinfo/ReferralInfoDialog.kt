package userinfo

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.telsalia.bigpay.R

/** Explains what a referral code is for, over the sign-up form. */
object ReferralInfoDialog {

    @JvmStatic
    fun show(activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.referral_info_title)
            .setMessage(R.string.referral_info_message)
            .setPositiveButton(R.string.got_it, null)
            .show()
    }
}
