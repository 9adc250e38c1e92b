/*
 * Renders a TypingIndicatorItem as a TextView with fixed dot text, coloured like an inbound
 * message. The item carries nothing that the row shows. Only the theme's inbound colours are
 * applied at bind, so setTheme affects only rows bound after it.
 */
package messagelog

import adapter.AdapterDelegate
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import conversation.ConversationItem
import conversation.ConversationItem.TypingIndicatorItem
import theme.MessagingTheme

/** The row that says someone of the business is typing, in an inbound bubble. */
class TypingIndicatorContainerAdapterDelegate(private var messagingTheme: MessagingTheme) :
    AdapterDelegate<TypingIndicatorItem, ConversationItem, TypingIndicatorContainerAdapterDelegate.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setTheme(messagingTheme: MessagingTheme) {
        this.messagingTheme = messagingTheme
    }

    override fun isForViewType(item: ConversationItem, items: List<ConversationItem>, position: Int) = item is TypingIndicatorItem

    /**
     * The dots are set once at creation; binding never changes the text, only the colours.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = Holder(TextView(parent.context).apply { text = "•••" })

    /**
     * Background and text colour both come from the theme's inbound pair, so the indicator matches
     * inbound bubbles.
     */
    override fun onBindViewHolder(item: TypingIndicatorItem, holder: Holder, payloads: List<Any>) {
        holder.text.setBackgroundColor(messagingTheme.inboundMessageColor)
        holder.text.setTextColor(messagingTheme.inboundMessageTextColor)
    }
}
