package pp

import android.app.Activity

/** What the home screen offers the views embedded in its tabs. */
interface MainActivityInterface {

    /**
     * Starts a screen for a result on behalf of [listener]: [starter] starts it from the home
     * activity with [requestCode], and the result is handed to the listener.
     */
    fun startForResult(listener: ActivityResultListener, requestCode: Int, starter: (Activity) -> Unit)

    /** Lets (or stops) the user swipe between the home tabs. */
    fun setSwipeEnabled(enabled: Boolean)
}
