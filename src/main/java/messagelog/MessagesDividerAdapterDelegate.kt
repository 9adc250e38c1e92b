/*
 * Renders each DividerItem of the conversation list as one centred TextView. isForViewType claims
 * only DividerItem entries. A Holder is created once and then rebound with the item's text. The
 * text colour is read from the theme at bind time, so a setTheme call changes only rows bound
 * after it.
 */
package messagelog

import adapter.AdapterDelegate
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import conversation.ConversationItem
import conversation.ConversationItem.DividerItem
import theme.MessagingTheme

/** The log's divider rows: a centred line of text in the theme's muted colour. */
class MessagesDividerAdapterDelegate(private var messagingTheme: MessagingTheme) :
    AdapterDelegate<DividerItem, ConversationItem, MessagesDividerAdapterDelegate.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The theme is read only in onBindViewHolder, so rows already on screen keep their old colour
     * until they are bound again.
     */
    fun setTheme(messagingTheme: MessagingTheme) {
        this.messagingTheme = messagingTheme
    }

    override fun isForViewType(item: ConversationItem, items: List<ConversationItem>, position: Int) = item is DividerItem

    /**
     * Gravity is set once at creation because it is the same for every item. Text and colour are
     * set on each bind because holders are reused.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = Holder(TextView(parent.context).apply { gravity = Gravity.CENTER })

    override fun onBindViewHolder(item: DividerItem, holder: Holder, payloads: List<Any>) {
        holder.text.text = item.text
        holder.text.setTextColor(messagingTheme.onBackgroundColor)
    }
}
