package extensions

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import views.ViewUtils

/** Whether the view is shown (visible, not gone or invisible). */
fun View.isDisplayed(): Boolean = ViewUtils.isVisible(this)

/** Whether the view is shown (visible, not gone or invisible). */
fun View.isVisible(): Boolean = ViewUtils.isVisible(this)

/** Limits the field to [maxLength] characters. */
fun TextView.setMaxLength(maxLength: Int) = ViewUtils.setMaxLength(this, maxLength)

/** Makes the links of a text view's HTML text open when tapped. */
object LinkHelper {
    fun enable(textView: TextView) {
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.linksClickable = true
    }
}
