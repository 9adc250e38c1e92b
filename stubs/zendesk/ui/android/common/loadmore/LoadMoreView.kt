// Stands in for the chat vendor's UI kit (zendesk.ui.android, not on Maven Central; shrunk render
// call a): the row at the top of the message log. Loading shows a spinner, failed shows the
// text and a retry button, idle shows nothing.
package zendesk.ui.android.common.loadmore

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import zendesk.messaging.R

class LoadMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var rendering = LoadMoreRendering()
        private set

    private val progress = ProgressBar(context)
    private val label = TextView(context)
    private val retry = Button(context).apply {
        text = context.getString(R.string.zuia_load_more_view_retry_button_accessibility_label)
    }

    init {
        orientation = HORIZONTAL
        addView(progress)
        addView(label)
        addView(retry)
        retry.setOnClickListener { rendering.onRetryClicked?.invoke() }
        a { it }
    }

    /** render */
    fun a(update: (LoadMoreRendering) -> LoadMoreRendering) {
        rendering = update(rendering)
        val state = rendering.state
        progress.visibility = if (state.state == b_2.a_2.LOADING) VISIBLE else GONE
        label.text = state.text
        label.visibility = if (state.state == b_2.a_2.FAILED) VISIBLE else GONE
        retry.visibility = if (state.state == b_2.a_2.FAILED) VISIBLE else GONE
        visibility = if (state.state == b_2.a_2.NONE) GONE else VISIBLE
    }
}
