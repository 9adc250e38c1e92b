// Stands in for androidx.appcompat.widget.SearchView (androidx.appcompat): the platform SearchView.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView

open class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.SearchView(context, attrs) {

    /** The library's listener type; it is the platform's listener, so the platform view calls it. */
    interface OnQueryTextListener : android.widget.SearchView.OnQueryTextListener

    /** isIconified under its minified name: whether only the search icon shows. */
    fun L(): Boolean = isIconified

    /** The query field's type in the library (the platform keeps its own private). */
    open class SearchAutoComplete @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AutoCompleteTextView(context, attrs)
}
