package helpers

import analytics.AppNavigator
import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

/**
 * The marketing events of the app's flows: each is named by a string resource (the `fire_*`
 * names) and recorded with the analytics tracker, with its parameters.
 */
object DialogHelper {

    private fun tracker(context: Context): AppNavigator = BigPayApp.component(context).get(AppNavigator::class.java)

    @JvmStatic
    fun logEvent(context: Context, eventName: Int) {
        tracker(context).trackEvent(context.getString(eventName))
    }

    @JvmStatic
    fun trackEvent(context: Context, eventName: Int) = logEvent(context, eventName)

    /** The event with one parameter, [key] = [value]. */
    @JvmStatic
    fun trackEventWithParam(context: Context, eventName: Int, key: String, value: Any) {
        tracker(context).trackEvent(context.getString(eventName), mapOf(key to value.toString()))
    }
}
