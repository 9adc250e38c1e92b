package z20

import android.util.Log

/** The app's log, tagged with the app's name. */
object Logger {
    private const val TAG = "BigPay"

    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    /** Writes [message] to the debug log. */
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
