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

    /** Follows [gestureType] on the screen of [context]: back steps back, close leaves the screen. */
    fun handleGesture(context: android.content.Context, gestureType: GestureType) {
        val activity = context as? android.app.Activity ?: return
        when (gestureType) {
            GestureType.BACK -> activity.onBackPressed()
            GestureType.CLOSE -> activity.finish()
        }
    }

    /** Records where the bills flow was opened from, before it opens. */
    fun recordOrigin(context: android.content.Context, origin: com.telsalia.bigpay.util.analytics.BillSource) {
        BigPayApp.component(context).get(AppNavigator::class.java).trackEvent("bills_opened", mapOf("origin" to origin.value))
    }
}
