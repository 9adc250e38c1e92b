/*
 * Draws the log's carousel and list rows as a vertical column: the message's label on top in the
 * inbound colours, then one button for each action that MessageRenderer.buildActions keeps from
 * the message's content. A tap on a button wraps the message's id and that action in a
 * CarouselAction and passes it to the listener set through setMessageClickListener. A theme set
 * through setTheme applies only to rows bound after it.
 */
package messagelog

import adapter.AdapterDelegate
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mapper.MessageAction
import carousel.CarouselAction
import conversation.ConversationItem
import theme.MessagingTheme

/**
 * The log's carousel and list rows: the message's text and a button per action; a tap hands the
 * card (the message) and its action to the click listener.
 */
class CarouselContainerAdapterDelegate(private var messagingTheme: MessagingTheme) :
    AdapterDelegate<ConversationItem.MessageCell, ConversationItem, CarouselContainerAdapterDelegate.Holder>() {

    /**
     * Starts as a no-op, so taps made before a listener is set are dropped.
     */
    private var onMessageClick: (CarouselAction) -> Unit = {}

    class Holder(val column: LinearLayout) : RecyclerView.ViewHolder(column)

    fun setTheme(messagingTheme: MessagingTheme) {
        this.messagingTheme = messagingTheme
    }

    fun setMessageClickListener(onMessageClickListener: (CarouselAction) -> Unit) {
        onMessageClick = onMessageClickListener
    }

    override fun isForViewType(item: ConversationItem, items: List<ConversationItem>, position: Int) =
        item is ConversationItem.CarouselItem || item is ConversationItem.ListItem

    override fun onCreateViewHolder(parent: ViewGroup) =
        Holder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL })

    override fun onBindViewHolder(item: ConversationItem.MessageCell, holder: Holder, payloads: List<Any>) {
        val context = holder.column.context
        // Holders are recycled between rows, so the previous row's label and buttons are removed
        // first; otherwise views would pile up on each rebind.
        holder.column.removeAllViews()
        holder.column.setBackgroundColor(messagingTheme.inboundMessageColor)
        holder.column.addView(TextView(context).apply {
            text = item.label.orEmpty()
            setTextColor(messagingTheme.inboundMessageTextColor)
        })
        // Only links, web-view pages, postbacks and purchases come back, and only from text or
        // image content; any other content gives a row with just its label.
        MessageRenderer.buildActions(item.message.content, context).forEach { action ->
            holder.column.addView(Button(context).apply {
                text = when (action) {
                    is MessageAction.Link -> action.text
                    is MessageAction.WebView -> action.text
                    is MessageAction.Postback -> action.text
                    is MessageAction.Buy -> action.text
                    else -> ""
                }
                setTextColor(messagingTheme.actionColor)
                setOnClickListener { onMessageClick(CarouselAction(item.message.id, action)) }
            })
        }
    }
}
