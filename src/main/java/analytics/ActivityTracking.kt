package analytics

import android.app.Activity
import androidx.annotation.StringRes
import com.telsalia.bigpay.app.BigPayApp

/** Tracks the event whose name is the string resource [eventName] with the app's analytics tracker. */
fun Activity.trackEvent(@StringRes eventName: Int) {
    BigPayApp.component(this).get(AppNavigator::class.java).trackEvent(getString(eventName))
}
