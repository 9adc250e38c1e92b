package pv

import android.content.Context

/** Strings looked up by their resource name (names that data carries, such as a brand's label key). */
object ResourceResolver {

    /** The string resource named [name]; null when the app has none by that name. */
    fun getStringByName(context: Context, name: String): String? {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id != 0) context.getString(id) else null
    }
}
