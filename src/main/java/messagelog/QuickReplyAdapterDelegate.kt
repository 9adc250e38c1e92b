/*
 * Shows an ActionsItem of the conversation list as a horizontal row of buttons, one for each entry
 * in item.actions. Each button is labelled with the reply's text and coloured from the current
 * theme. A tap passes that PreviewPartText to the listener given to setQuickReplyListener. Both
 * the theme and the listener are fields, read when rows are bound or tapped.
 */
package messagelog

import adapter.AdapterDelegate
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.mapper.MessagePreviewPart.PreviewPartText
import conversation.ConversationItem
import conversation.ConversationItem.ActionsItem
import theme.MessagingTheme

/** The suggested replies under the latest message: one button each; a tap sends that reply. */
class QuickReplyAdapterDelegate(private var messagingTheme: MessagingTheme) :
    AdapterDelegate<ActionsItem, ConversationItem, QuickReplyAdapterDelegate.Holder>() {

    /**
     * Starts as a no-op, so a tap before any listener is set does nothing.
     */
    private var quickReplyListener: (PreviewPartText) -> Unit = {}

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    fun setTheme(messagingTheme: MessagingTheme) {
        this.messagingTheme = messagingTheme
    }

    fun setQuickReplyListener(quickReplyListener: (PreviewPartText) -> Unit) {
        this.quickReplyListener = quickReplyListener
    }

    override fun isForViewType(item: ConversationItem, items: List<ConversationItem>, position: Int) = item is ActionsItem

    override fun onCreateViewHolder(parent: ViewGroup) = Holder(LinearLayout(parent.context))

    override fun onBindViewHolder(item: ActionsItem, holder: Holder, payloads: List<Any>) {
        // Holders are reused, so the previous item's buttons are cleared first; without this, each
        // bind would add to the old buttons. An empty actions list leaves an empty row.
        holder.row.removeAllViews()
        item.actions.forEach { reply ->
            holder.row.addView(Button(holder.row.context).apply {
                text = reply.text
                setTextColor(messagingTheme.actionColor)
                // The lambda reads the field when the tap happens, so a listener set after binding
                // still receives the tap.
                setOnClickListener { quickReplyListener(reply) }
            })
        }
    }
}
