/*
 * Draws the log's file rows: a file the business sent, or a file the user is sending or has sent,
 * each shown as a FileView with the file's name and size. The content type decides where name,
 * size and link come from, and only a delivered file has a URL. Colours follow the message's
 * direction and status, and MessageRenderer.buildFileStyle puts the cell on the author's side. A
 * tap resends a failed message or opens the file's URL through the URI listener. A long press goes
 * to the long-click listener.
 */
package messagelog

import adapter.AdapterDelegate
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.UriActionType
import app.conversation.layout.MessageDirection
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageStatus
import color.withAlpha
import conversation.ConversationItem
import conversation.ConversationItem.FileItem
import filecell.FileView
import model.ActionMetadata
import theme.MessagingTheme
import uri.DefaultUriHandler
import uri.UriClickListener

/**
 * The log's file rows (a file sent by the business, or one the user is sending or has sent): the
 * file's name and size in a file cell. A tap on a sent file opens it; on a failed one, sends it
 * again.
 */
class MessageData(private var messagingTheme: MessagingTheme) :
    AdapterDelegate<FileItem, ConversationItem, MessageData.Holder>() {

    private var onMessageLongClick: (Message) -> Unit = {}
    private var onRetryClicked: (Message) -> Unit = {}
    /**
     * Defaults to DefaultUriHandler until setUriClickListener replaces it.
     */
    private var uriClickListener: UriClickListener = DefaultUriHandler

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    fun setTheme(messagingTheme: MessagingTheme) {
        this.messagingTheme = messagingTheme
    }

    fun setMessageLongClickListener(onMessageLongClick: (Message) -> Unit) {
        this.onMessageLongClick = onMessageLongClick
    }

    fun setRetryMessageClickListener(onRetryClicked: (Message) -> Unit) {
        this.onRetryClicked = onRetryClicked
    }

    fun setUriClickListener(uriClickListener: UriClickListener) {
        this.uriClickListener = uriClickListener
    }

    override fun isForViewType(item: ConversationItem, items: List<ConversationItem>, position: Int) = item is FileItem

    override fun onCreateViewHolder(parent: ViewGroup) = Holder(LinearLayout(parent.context))

    override fun onBindViewHolder(item: FileItem, holder: Holder, payloads: List<Any>) {
        // An upload has no URL yet, so a tap on it can only trigger a retry. Content that is not a
        // file returns here before any view is built.
        val (name, size, url) = when (val content = item.message.content) {
            is MessageContent.FileContent -> Triple(content.title.orEmpty(), content.mediaSize, content.mediaUrl)
            is MessageContent.FileUploadContent -> Triple(content.name, content.size, null)
            else -> return
        }
        val outbound = item.direction == MessageDirection.OUTBOUND
        val failed = item.status is MessageStatus.FailedStatus
        val view = FileView(holder.row.context)
        view.render { rendering ->
            rendering.toBuilder().state {
                it.copy(
                    fileName = name,
                    fileSize = size,
                    textColor = if (outbound) messagingTheme.outboundMessageTextColor else messagingTheme.inboundMessageTextColor,
                    iconColor = if (failed) messagingTheme.dangerColor else messagingTheme.actionColor,
                    backgroundColor = when {
                        // Inbound files always get the inbound colour. For outbound files, failure
                        // takes precedence over pending, and a pending file gets the outbound
                        // colour passed through withAlpha().
                        !outbound -> messagingTheme.inboundMessageColor
                        failed -> messagingTheme.dangerColor
                        item.status is MessageStatus.PendingStatus -> messagingTheme.outboundMessageColor.withAlpha()
                        else -> messagingTheme.outboundMessageColor
                    },
                    gravity = MessageRenderer.buildFileStyle(item.direction),
                )
            }.onCellClicked {
                // A retry takes precedence, so a failed file that has a URL is sent again rather
                // than opened.
                when {
                    failed -> onRetryClicked(item.message)
                    url != null -> uriClickListener.onUriClicked(url, UriActionType.FILE, false, ActionMetadata.BOT)
                }
            }.build()
        }
        // Returning true marks the long press as consumed, so no click is delivered after it.
        view.setOnLongClickListener { onMessageLongClick(item.message); true }
        holder.row.removeAllViews()
        // The row's gravity places the cell on the author's side, and the cell's own state gets
        // the same gravity.
        holder.row.gravity = MessageRenderer.buildFileStyle(item.direction)
        holder.row.addView(view)
    }
}
