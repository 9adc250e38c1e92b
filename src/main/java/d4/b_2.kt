package d4

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default preferences file, "<package>_preferences", the one the platform's preference
 * screens use.
 */
object b_2 {
    @JvmStatic
    fun a(context: Context): SharedPreferences {
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
