package tutorial

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.telsalia.bigpay.R

/**
 * The home screen's first-run tutorial: what the tabs hold. It is shown once per install; the
 * tap on "got it" marks it as seen.
 */
object Tutorial {

    private const val PREFS = "tutorial"
    private const val KEY_SEEN = "home_tutorial_seen"

    fun isSeen(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SEEN, false)

    private var shown: AlertDialog? = null

    /** Shows the tutorial unless it was seen already; null when it was. */
    fun start(activity: Activity): AlertDialog? {
        if (isSeen(activity)) return null
        shown?.dismiss()
        return AlertDialog.Builder(activity)
            .setTitle(R.string.home_tutorial_title)
            .setMessage(R.string.home_tutorial_message)
            .setCancelable(false)
            .setPositiveButton(R.string.got_it) { _, _ ->
                activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SEEN, true).apply()
            }
            .show()
            .also { shown = it }
    }

    /** Closes the tutorial if it is showing (it stays unseen and comes again). */
    fun dismiss() {
        shown?.dismiss()
        shown = null
    }
}
