package pv

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Makes this view visible. */
fun View.showView() {
    visibility = View.VISIBLE
}

/** Removes this view from the layout (GONE). */
fun View.hideView() {
    visibility = View.GONE
}

/** Focuses this view and opens the soft keyboard for it. */
fun View.openKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Closes the soft keyboard that this view's window shows. */
fun View.closeKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** These bits with [flag] set as well. */
fun Int.withFlag(flag: Int): Int = this or flag
