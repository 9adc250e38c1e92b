package pv

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar

/** Binds an untracked tap on this view to [action] (see [ButtonBinder]). */
fun View.setOnTrackedClickListener(action: () -> Unit) = ButtonBinder.bind(this, action)

/** Puts the cursor in this field and opens the keyboard for it. */
fun EditText.focusAndShowKeyboard() {
    requestFocus()
    KeyboardUtils.showKeyboard(this)
}

/** Shows this spinner in place of [content] (see [KeyboardUtils.showProgress]). */
fun ProgressBar.showProgress(content: View) = KeyboardUtils.showProgress(this, content)

/** Shows [content] again in place of this spinner. */
fun ProgressBar.hideProgress(content: View) = KeyboardUtils.hideProgress(this, content)

/** Closes the keyboard this view has open; nothing without a view. */
fun View?.hideKeyboard() = KeyboardUtils.hideKeyboard(this)

/** Binds an untracked tap on this view to [action] (see [ButtonBinder]). */
fun View.bindClick(action: () -> Unit) = ButtonBinder.bind(this, action)

/** Hides the view (GONE). */
fun View.makeGone() {
    visibility = View.GONE
}

/** Shows the view. */
fun View.makeVisible() {
    visibility = View.VISIBLE
}

/** Binds an untracked tap to [action], guarded against double taps (see [ButtonBinder]). */
fun View.setSafeOnClickListener(action: () -> Unit) = ButtonBinder.bind(this, action)

/** Focuses this view and opens the keyboard for it; whether it took the focus. */
fun View.showKeyboard(): Boolean {
    val focused = requestFocus()
    KeyboardUtils.showKeyboard(this)
    return focused
}

/** Shows [message] at the bottom of the screen this view is on (see [KeyboardUtils.showMessage]). */
fun View.showSnackbar(message: CharSequence) = KeyboardUtils.showMessage(this, message)
