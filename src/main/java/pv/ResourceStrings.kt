package pv

import android.content.Context
import android.view.View

/**
 * Strings from resources through whatever the caller holds (a view or a context).
 */
object ResourceStrings {

    @JvmStatic
    fun getString(view: View, resId: Int): String = view.context.getString(resId)

    @JvmStatic
    fun getString(context: Context, resId: Int): String = context.getString(resId)
}
