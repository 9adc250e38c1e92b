package com.telsalia.bigpay.widgets

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Hands each edit of [editText] to [onTextChanged] once; text the watcher writes back through
 * [updateText] (e.g. the formatted amount) is not reported again, and the cursor stays at the end.
 */
abstract class EditTextWatcher(private val editText: EditText) : TextWatcher {

    private var updating = false

    /** An edit of the field; a subclass implements this or [onAmountChanged]. */
    open fun onTextChanged(text: String) = onAmountChanged(text)

    /** [onTextChanged] under the name the amount screens implement. */
    open fun onAmountChanged(s: String): Unit =
        throw UnsupportedOperationException("${javaClass.name} implements neither onTextChanged nor onAmountChanged")

    /** [updateText] under the name the amount screens use. */
    fun setAmountText(text: String) = updateText(text)

    fun updateText(text: String) {
        if (editText.text.toString() == text) return
        updating = true
        try {
            editText.setText(text)
            editText.setSelection(editText.text.length)
        } finally {
            updating = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!updating) onTextChanged(s?.toString().orEmpty())
    }
}
