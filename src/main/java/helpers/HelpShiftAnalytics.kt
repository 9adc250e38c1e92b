package helpers

import analytics.AppNavigator
import android.app.Activity
import com.telsalia.bigpay.app.BigPayApp

/**
 * Tells the analytics that the user opened a screen from which support can be reached, so that a
 * support request that follows is seen in the context of that screen.
 */
fun Activity.initHelpShiftAnalytics() {
    BigPayApp.component(this).get(AppNavigator::class.java)
        .trackEvent("support_context", mapOf("screen" to javaClass.simpleName))
}
