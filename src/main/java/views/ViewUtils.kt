package views

import android.text.InputFilter
import android.view.View
import android.widget.TextView

/**
 * Small view helpers used across the screens.
 */
object ViewUtils {

    /** Shows the view, or removes it from the layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    @JvmStatic
    fun hasText(view: TextView): Boolean = view.text.isNotEmpty()

    /** Caps the text the user can enter at [maxLength] characters, replacing earlier length caps. */
    @JvmStatic
    fun setMaxLength(view: TextView, maxLength: Int) {
        view.filters = view.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray() +
            InputFilter.LengthFilter(maxLength)
    }

    /** Shows [view] with [text], or hides it when the text is null or empty. */
    @JvmStatic
    fun showIfNotEmpty(view: TextView, text: CharSequence?) {
        view.text = text
        setVisible(view, !text.isNullOrEmpty())
    }

    /** Readies a form field: no error shown yet, and the keyboard's action moves on to the next field. */
    @JvmStatic
    fun setupTextInput(view: TextView) {
        view.error = null
        view.imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
    }

    /** Enables or disables [view], dimming it while disabled so that the state shows. */
    @JvmStatic
    fun setButtonEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    private const val DISABLED_ALPHA = 0.4f
}

/** Shows the view, or removes it from the layout (GONE). */
fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)
