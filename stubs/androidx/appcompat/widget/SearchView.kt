// Stands in for androidx.appcompat.widget.SearchView (androidx.appcompat): the platform SearchView.
package androidx.appcompat.widget

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import android.widget.TextView

open class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.SearchView(context, attrs) {

    /** The library's listener type; it is the platform's listener, so the platform view calls it. */
    interface OnQueryTextListener : android.widget.SearchView.OnQueryTextListener

    init {
        // The library's clear button under the library's id (its ids are merged into the app's):
        // shown while the query has text, a tap clears it.
        val closeId = context.resources.getIdentifier("search_close_btn", "id", context.packageName)
        if (closeId != 0) {
            val close = AppCompatImageView(context).apply {
                id = closeId
                visibility = GONE
                setOnClickListener { setQuery("", false) }
            }
            addView(close)
            findViewById<TextView>(Resources.getSystem().getIdentifier("search_src_text", "id", "android"))
                ?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    override fun afterTextChanged(s: Editable?) {
                        close.visibility = if (s.isNullOrEmpty()) GONE else VISIBLE
                    }
                })
        }
    }

    /** isIconified under its minified name: whether only the search icon shows. */
    fun L(): Boolean = isIconified

    /** The query field's type in the library (the platform keeps its own private). */
    open class SearchAutoComplete @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AutoCompleteTextView(context, attrs)
}
