// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central): the status
// row under a message ("Sending…", "Sent 10:42", "Tap to retry") with its icon as a symbol.
package zendesk.ui.android.conversation.receipt

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class MessageReceiptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    /** Shows [label] after [symbol] in [color], at the end of the row for outbound messages. */
    fun show(label: String, symbol: String, color: Int, outbound: Boolean) {
        visibility = VISIBLE
        text = if (symbol.isEmpty()) label else "$symbol $label"
        setTextColor(color)
        gravity = if (outbound) Gravity.END else Gravity.START
    }

    fun hide() {
        visibility = GONE
        text = ""
    }
}
