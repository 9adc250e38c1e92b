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
}
