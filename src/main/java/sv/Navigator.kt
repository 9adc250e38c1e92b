package sv

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import analytics.AppNavigator
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.R
import pv.AmountFormatter
import java.math.BigDecimal

/** Opens the app's shared screens and system sheets from wherever a screen needs them. */
object Navigator {

    /** Opens the system share sheet with the festive greeting text. */
    fun shareGreeting(activity: Activity) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.festival_share_text))
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.festival_share_title)))
    }

    /** Tells the user the amount they received, after the reveal closes. */
    fun showAmount(activity: Activity, amount: BigDecimal?) {
        if (amount == null) return
        Toast.makeText(
            activity.applicationContext,
            activity.getString(R.string.festival_amount_received, AmountFormatter.getBalanceAmountString(amount)),
            Toast.LENGTH_LONG
        ).show()
    }

    /** Records that the sign-up terms screen was shown (each time it starts). */
    @JvmStatic
    fun onTermsScreenStarted(activity: Activity) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("signup_terms_shown")
    }

    /** Records that the customer accepted the sign-up terms outside the login flow. */
    @JvmStatic
    fun onTermsAccepted(activity: Activity) {
        BigPayApp.component(activity).get(AppNavigator::class.java).trackEvent("signup_terms_accepted")
    }

    /** Opens [destination]. */
    @JvmStatic
    fun openDestination(activity: Activity, destination: NavigationDestination) {
        activity.startActivity(Intent().setClassName(activity, destination.screen))
    }

    /** Records what the user did with their referral code. */
    @JvmStatic
    fun logReferralAction(activity: Activity, action: ReferralAction) {
        BigPayApp.component(activity).get(AppNavigator::class.java)
            .trackEvent("referral_action", mapOf("action" to action.trackingName))
    }
}
