package utils

import android.content.Context
import javax.inject.Inject

/**
 * The switches an automated UI run sets for one launch of the app (kept in their own preferences
 * file, apart from the user's settings). The launcher screen forgets them when it goes away, so
 * they never outlive the run that set them.
 */
class AutomationHelper @Inject constructor(context: Context) {

    private val prefs = context.getSharedPreferences("automation", Context.MODE_PRIVATE)

    /** Forgets every switch the automated run set. */
    fun clear() {
        prefs.edit().clear().apply()
    }
}
