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
}
