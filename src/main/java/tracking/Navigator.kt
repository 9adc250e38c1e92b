package tracking

import analytics.AppNavigator
import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

/** Records with the analytics tracker the links the user follows out of the app's screens. */
object Navigator {

    private fun tracker(context: Context): AppNavigator =
        BigPayApp.component(context).get(AppNavigator::class.java)

    /** The user followed [event]'s link on the About screen. */
    @JvmStatic
    fun trackAboutEvent(context: Context, event: AboutEvent) {
        tracker(context).trackEvent("about_link_opened", mapOf("link" to event.trackingName))
    }

    /** The user shared or saved their QR code ([action]). */
    @JvmStatic
    fun navigateTo(context: Context, action: analytics.RecipientBankDetailsPresenter) {
        tracker(context).trackEvent("my_qr_code", mapOf("action" to action.trackingName))
    }

    /** The identity verification was declined for [type]. */
    @JvmStatic
    fun trackDeclined(context: Context, type: analytics.DeclineType) {
        tracker(context).trackEvent("verification_declined", mapOf("reason" to type.trackingName))
    }

    /** The identity verification was approved. */
    @JvmStatic
    fun trackApproved(context: Context) {
        tracker(context).trackEvent("verification_approved")
    }

    /** The user turned to [section] of a status screen. */
    @JvmStatic
    fun trackSection(context: Context, section: analytics.SupportSection) {
        tracker(context).trackEvent("support_section_opened", mapOf("section" to section.trackingName))
    }

    /** The user went on from the About-you form. */
    @JvmStatic
    fun onAboutYouContinue(context: Context) {
        tracker(context).trackEvent("about_you_continue")
    }

    /** The user chose whether their card goes to their residential address ([same]) or elsewhere. */
    @JvmStatic
    fun setSameShippingAddress(context: Context, same: Boolean) {
        tracker(context).trackEvent("same_shipping_address_chosen", mapOf("same_shipping_address" to same.toString()))
    }

    /** The user entered the [flow] of a form (for example the card's shipping address). */
    @JvmStatic
    fun openFlow(context: Context, flow: sv.FlowType) {
        tracker(context).trackEvent("flow_opened", mapOf("flow" to flow.trackingName))
    }
}
