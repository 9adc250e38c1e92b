package helpers

import android.app.Activity
import base.BaseActivity
import pv.KeyboardUtils

/** Small hand-offs of the log-in link screen: the keyboard and the progress over the screen. */
object Navigator {

    /** Closes the keyboard the screen has open. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) = KeyboardUtils.hideKeyboard(activity)

    /** Takes the progress off the screen (a screen of the app's base has one). */
    @JvmStatic
    fun hideLoading(activity: Activity) {
        (activity as? BaseActivity)?.hideProgress()
    }
}
