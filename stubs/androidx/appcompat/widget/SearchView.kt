// Stands in for androidx.appcompat.widget.SearchView (androidx.appcompat): the platform SearchView.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet

open class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.SearchView(context, attrs) {

    /** The library's listener type; it is the platform's listener, so the platform view calls it. */
    interface OnQueryTextListener : android.widget.SearchView.OnQueryTextListener

    /** The library's query field: a one-line text field that suggests completions. */
    class SearchAutoComplete @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        android.widget.AutoCompleteTextView(context, attrs)
}
