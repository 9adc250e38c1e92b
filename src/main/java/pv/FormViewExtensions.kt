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

/** Binds an untracked tap on this view to [action] (see [ButtonBinder]). */
fun View.bindClick(action: () -> Unit) = ButtonBinder.bind(this, action)

/** Binds an untracked tap to [action], guarded against double taps (see [ButtonBinder]). */
fun View.setSafeOnClickListener(action: () -> Unit) = ButtonBinder.bind(this, action)
