package navigation

import analytics.AppNavigator
import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

/**
 * Records the steps of the user's way through the app (screens reached, flows started) with the
 * analytics tracker.
 */
object Navigator {

    private fun tracker(context: Context): AppNavigator =
        BigPayApp.component(context).get(AppNavigator::class.java)

    /** The intro (launcher) screen became visible. */
    @JvmStatic
    fun trackIntroShown(context: Context) {
        tracker(context).trackEvent("intro_shown")
    }

    /** The user went on from the intro to choose their region. */
    @JvmStatic
    fun openServerSelection(context: Context) {
        tracker(context).trackEvent("server_selection_opened")
    }

    /** The user confirmed [countryCode] as their region. */
    @JvmStatic
    fun openCountryConfirmation(context: Context, countryCode: String) {
        tracker(context).trackEvent("country_confirmed", mapOf("country" to countryCode))
    }

    /** The user chose to reach support through [channel] from a sign-up screen. */
    @JvmStatic
    fun openSignupContact(context: Context, channel: ContactChannel) {
        tracker(context).trackEvent("signup_contact", mapOf("channel" to channel.trackingName))
    }

    /** The user chose to reach support through [channel] from a screen of a flow after sign-up. */
    @JvmStatic
    fun openFlowContact(context: Context, channel: ContactChannel) {
        tracker(context).trackEvent("flow_contact", mapOf("channel" to channel.trackingName))
    }

    /**
     * Sends the user on from a finished step: the app starts again at its launcher, which routes a
     * logged-in user (passcode, then the app) or a new one (sign-up) to where they stand.
     */
    @JvmStatic
    fun openNextStep(activity: android.app.Activity) {
        tracker(activity).trackEvent("next_step_opened", mapOf("from" to activity.javaClass.simpleName))
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            ?: android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(activity.packageName)
        activity.startActivity(launch.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}
