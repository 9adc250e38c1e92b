package registerycs

import analytics.AppNavigator
import android.app.Activity
import javax.inject.Inject

/**
 * The screen telling that the user's details could not be registered with the credit bureau
 * (YCS): each time it becomes visible the analytics hear of it; it holds the screen only while
 * visible.
 */
class RegisterYcsErrorPresenter @Inject constructor(private val analytics: AppNavigator) {

    private var view: Activity? = null

    fun attachView(view: Activity) {
        this.view = view
        analytics.trackEvent(EVENT_SHOWN)
    }

    fun detachView(view: Activity) {
        if (this.view === view) this.view = null
    }

    private companion object {
        const val EVENT_SHOWN = "register_ycs_error_shown"
    }
}
