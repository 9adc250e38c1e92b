/*
 * Renders chat messages in a RecyclerView as one adapter delegate for message rows. The adapter
 * holds the theme and the click callbacks, and its setters swap them. On each bind it passes the
 * current callbacks into a MessageViewHolder. The holder empties its content area, builds a
 * TextCellView for text or unsupported content, and then has MessageRenderer fill the avatar,
 * label, receipt and container around it. Status and direction pick the colours and decide which
 * callback a tap reaches.
 */
package messagelog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterDelegate
import app.chat.ui.UriActionType
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageFeature
import app.mapper.MessageStatus
import chat.render.defaultCopyText
import chat.render.defaultFailedMessageClicked
import chat.render.defaultSendPostback
import color.withAlpha
import contextmenu.ContextMenuItem
import conversation.ConversationItem
import theme.MessagingTheme
import pe.QuadFunction
import model.ActionMetadata
import model.ButtonSize
import app.conversation.layout.MessageDirection
import uri.DefaultUriHandler
import uri.DefaultWebViewUriHandler
import uri.UriClickListener
import uri.WebViewUriHandler
import zendesk.messaging.R
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.receipt.MessageReceiptView
import zendesk.ui.android.conversation.textcell.TextCellView

/**
 * Every callback is a mutable property read again at bind time, so a new callback takes effect on
 * rows bound after the change. The theme is different: a holder gets it once, in
 * onCreateViewHolder.
 */
internal class MessageLogAdapter(
    var onFailedMessageClicked: (Message) -> Unit = defaultFailedMessageClicked,
    var onUriClicked: UriClickListener = DefaultUriHandler,
    var onWebViewUriClicked: WebViewUriHandler = DefaultWebViewUriHandler,
    var messagingTheme: MessagingTheme,
    var onCopyText: (String) -> Unit = defaultCopyText,
    var onSendPostbackMessage: (String, String) -> Unit = defaultSendPostback
) : AdapterDelegate<ConversationItem.MessageItem, ConversationItem, MessageLogAdapter.MessageViewHolder>() {

    /** Told when a message's row is long-pressed (the text cell's own menu still opens). */
    var onMessageLongClicked: (Message) -> Unit = {}

    /**
     * Holders already created keep the theme they were built with, because MessageViewHolder
     * stores the theme from its constructor. Only holders created after this call use the new one.
     */
    fun setTheme(messagingTheme: MessagingTheme) {
        this.messagingTheme = messagingTheme
    }

    /** A tapped link goes to [onLinkClick] with its address. */
    fun setLinkClickListener(onLinkClick: (String?) -> Unit) {
        // The action type, link-card flag and source that arrive with the tap are dropped, and
        // only the address reaches the caller. This replaces onUriClicked in the same way
        // setUriClickListener does, so whichever of the two is called last wins.
        onUriClicked = UriClickListener { uri, _, _, _ -> onLinkClick(uri) }
    }

    fun setMessageLongClickListener(onMessageLongClick: (Message) -> Unit) {
        onMessageLongClicked = onMessageLongClick
    }

    /**
     * Adapts a listener that takes nullable strings to the non-null (actionId, text) signature
     * that bind passes down.
     */
    fun setPostbackClickListener(onPostbackClickListener: (String?, String?) -> Unit) {
        onSendPostbackMessage = { actionId, text -> onPostbackClickListener(actionId, text) }
    }

    fun setUriClickListener(uriClickListener: UriClickListener) {
        onUriClicked = uriClickListener
    }

    fun setWebViewUriHandler(webViewUriHandler: WebViewUriHandler) {
        onWebViewUriClicked = webViewUriHandler
    }

    /**
     * Any MessageItem is claimed, whatever its content type. Content types that bindMessageContent
     * does not build still get this row, and their content area is left empty.
     */
    override fun isForViewType(
        item: ConversationItem,
        items: List<ConversationItem>,
        position: Int
    ): Boolean =
        item is ConversationItem.MessageItem

    override fun onBindViewHolder(
        item: ConversationItem.MessageItem,
        holder: MessageViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(
            item,
            onFailedMessageClicked,
            onUriClicked,
            onWebViewUriClicked,
            onCopyText,
            onSendPostbackMessage
        )
        // The listener is set again on every bind, so it captures the item now in this recycled
        // row rather than a previous one. Returning true consumes the long press.
        holder.itemView.setOnLongClickListener { onMessageLongClicked(item.message); true }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. The holder receives the
     * adapter's current messagingTheme.
     */
    override fun onCreateViewHolder(parent: ViewGroup): MessageViewHolder {
        return LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.zma_view_message_log_entry_message_container,
                parent,
                false
            ).let { view -> MessageViewHolder(view, messagingTheme) }
    }

    /**
     * The child views are looked up once, when the holder is created, and are reused on every
     * rebind.
     */
    class MessageViewHolder(itemView: View, private val messagingTheme: MessagingTheme) :
        RecyclerView.ViewHolder(itemView) {
        private val label: TextView = itemView.findViewById(R.id.zma_message_label)
        private val avatarView: AvatarImageView = itemView.findViewById(R.id.zma_avatar_view)

        private val contentLayout: LinearLayout = itemView.findViewById(R.id.zma_message_content)
        private val receiptView: MessageReceiptView = itemView.findViewById(R.id.zma_message_receipt)

        /**
         * Binds the avatar, the label, the content, the receipt and then the container, each from
         * the same item.
         */
        fun bind(
            item: ConversationItem.MessageItem,
            onFailedMessageClicked: (Message) -> Unit,
            onUriClicked: UriClickListener,
            onWebViewUriClicked: WebViewUriHandler,
            onCopyText: (String) -> Unit,
            onSendPostbackMessage: (String, String) -> Unit
        ) {
            MessageRenderer.bindAvatar(
                avatarView,
                item.avatarUrl,
                item.message.content,
                item.shape,
                item.direction,
                messagingTheme
            )
            MessageRenderer.bindLabel(label, item.label, item.message.content, messagingTheme)
            bindMessageContent(
                item,
                onFailedMessageClicked,
                onUriClicked,
                onWebViewUriClicked,
                onCopyText,
                onSendPostbackMessage
            )
            // The first flag is true for text, file, image, file-upload and unsupported content,
            // or whenever the message status is failed. For example, a failed carousel-type
            // message still gets true through the status check. The second flag is true only for
            // unsupported content.
            MessageRenderer.bindReceipt(
                receiptView,
                item.receipt,
                item.direction,
                item.status,
                item.message.content is MessageContent.Text ||
                    item.message.content is MessageContent.FileContent ||
                    item.message.content is MessageContent.ImageContent ||
                    item.message.content is MessageContent.FileUploadContent ||
                    item.message.content is MessageContent.UnsupportedContent ||
                    item.message.status is MessageStatus.FailedStatus,
                item.message.content is MessageContent.UnsupportedContent,
                item.message.content,
                messagingTheme
            )
            // The container is bound from the item's position in its group.
            MessageRenderer.bindContainer(itemView, item.position)
        }

        fun bindMessageContent(
            item: ConversationItem.MessageItem,
            onFailedMessageClicked: (Message) -> Unit,
            onUriClicked: UriClickListener,
            onWebViewUriClicked: WebViewUriHandler,
            onCopyText: (String) -> Unit,
            onSendPostbackMessage: (String, String) -> Unit
        ) {
            // Rows are recycled, so the views from the previous item have to be cleared first.
            // Without this, a new cell would be stacked under the old one.
            contentLayout.removeAllViews()
            when (item.message.content) {
                is MessageContent.Text -> {
                    // Inbound text colour also fills the disabled-text, all three AI disclaimer
                    // colours and the code-block text slots. The outbound and action colours come
                    // from the theme unchanged.
                    createMessageView(
                        item,
                        contentLayout,
                        messagingTheme.inboundMessageColor,
                        messagingTheme.inboundMessageTextColor,
                        messagingTheme.outboundMessageColor,
                        messagingTheme.outboundMessageTextColor,
                        messagingTheme.actionColor,
                        messagingTheme.actionTextColor,
                        messagingTheme.disabledColor,
                        messagingTheme.inboundMessageTextColor,
                        messagingTheme.dangerColor,
                        messagingTheme.dangerTextColor,
                        messagingTheme.inboundMessageTextColor,
                        messagingTheme.inboundMessageTextColor,
                        messagingTheme.inboundMessageTextColor,
                        messagingTheme.inboundMessageTextColor,
                        messagingTheme.codeBlockBackgroundColor,
                        // Only resolves the handler for the message status; the result is not invoked.
                        { resolveFailedMessageClick(item, onFailedMessageClicked) },
                        onFailedMessageClicked,
                        { uri ->
                            onUriClicked.onUriClicked(
                                uri,
                                UriActionType.TEXT,
                                isLinkCard = false,
                                sourceType =
                                    ActionMetadata.fromValue((item.message.content as MessageContent.Text).source.value)
                            )
                        },
                        onCopyText,
                        onUriClicked,
                        onSendPostbackMessage
                    ) { uri, otherSize, text, otherActionMetadata ->
                        onWebViewUriClicked.onWebViewUriClicked(
                            uri,
                            otherSize,
                            UriActionType.WEBVIEW_MESSAGE_ACTION,
                            otherActionMetadata
                        )
                    }.also { view -> MessageRenderer.bindContent(view, item.message.content, item.direction, contentLayout) }
                }
                is MessageContent.UnsupportedContent -> {
                    // Unsupported content shows a fixed warning cell built from the danger colours
                    // instead of the message body.
                    createUnsupportedMessageView(
                        item,
                        contentLayout,
                        messagingTheme.dangerTextColor,
                        messagingTheme.dangerColor
                    ).also { view -> MessageRenderer.bindContent(view, item.message.content, item.direction, contentLayout) }
                }

                else -> return
            }.also { contentLayout.addView(it) }
        }


        /**
         * Returns a handler rather than calling it. A failed message gets the caller's
         * onFailedMessageClicked, and every other status gets defaultFailedMessageClicked.
         */
        fun resolveFailedMessageClick(
            item: ConversationItem.MessageItem,
            onFailedMessageClicked: (Message) -> Unit
        ) =
            when (item.message.status) {
                is MessageStatus.FailedStatus -> onFailedMessageClicked
                else -> defaultFailedMessageClicked
            }

        /**
         * A new list is built for each cell. It holds one entry, the copy item, which is tied to
         * the zuia_cell_menu_copy id.
         */
        fun buildContextMenuItems(context: Context): List<ContextMenuItem> {
            val items = mutableListOf<ContextMenuItem>()
            items.add(
                ContextMenuItem(
                    R.id.zuia_cell_menu_copy,
                    context.getString(R.string.zma_contextual_menu_copy)
                )
            )
            return items
        }

        /**
         * Builds a TextCellView whose whole state comes from the item and the colours passed in.
         * Taps on the text, actions, links, web-view actions, selections and postbacks are routed
         * to the lambdas given here.
         */
        fun createMessageView(
            item: ConversationItem.MessageItem,
            parentView: ViewGroup,
            @ColorInt inboundMessageColor: Int,
            @ColorInt inboundMessageTextColor: Int,
            @ColorInt outboundMessageColor: Int,
            @ColorInt outboundMessageTextColor: Int,
            @ColorInt actionColor: Int,
            @ColorInt actionTextColor: Int,
            @ColorInt disabledColor: Int,
            @ColorInt disabledTextColor: Int,
            @ColorInt dangerColor: Int,
            @ColorInt dangerTextColor: Int,
            @ColorInt aiDisclaimerTextColor: Int,
            @ColorInt aiDisclaimerImageColor: Int,
            @ColorInt aiDisclaimerBorderColor: Int,
            @ColorInt codeBlockTextColor: Int,
            @ColorInt codeBlockBackgroundColor: Int,
            onMessageContainerClicked: (Message) -> Unit,
            onFailedMessageClicked: (Message) -> Unit,
            onMessageTextClicked: (String) -> Unit,
            onCopyTextMenuItemClicked: (String) -> Unit,
            uriHandler: UriClickListener,
            onSendPostbackMessage: (actionData: String, actionText: String) -> Unit,
            onWebViewMessage: QuadFunction<String, ButtonSize, String, ActionMetadata, Unit>
        ): View {
            // The new cell uses the parent's context. The view is returned unattached, and
            // bindMessageContent adds it to the parent.
            val context = parentView.context
            
            // A new TextCellView is created on every bind, because the previous one was removed
            // with removeAllViews.
            val view = TextCellView(context)
            view.render { textCellRenderingBuilder ->
                textCellRenderingBuilder.toBuilder()
                    .state { textCellState ->
                        textCellState.copy(
                            text = (item.message.content as? MessageContent.Text)?.text
                                ?: "",
                            title = (item.message.content as? MessageContent.Text)?.title,
                            quote = item.quoted?.let { (it.content as? MessageContent.Text)?.text ?: (it.content as? MessageContent.TitledContent)?.title.orEmpty() },
                            actions = MessageRenderer.buildActions(item.message.content, context),
                            contextMenuItems = buildContextMenuItems(context),
                            isAiDisclaimerEnabled = item.message.metadata.features.contains(MessageFeature.AI),
                            aiDisclaimerTextColor = aiDisclaimerTextColor,
                            aiDisclaimerImageColor = aiDisclaimerImageColor,
                            aiDisclaimerBorderColor = aiDisclaimerBorderColor,
                            textColor = when {
                                // Direction is checked before status, so an inbound message always
                                // keeps the inbound text colour even if it failed. Only outbound
                                // failures switch to the danger text colour.
                                item.direction == MessageDirection.INBOUND -> inboundMessageTextColor
                                item.status is MessageStatus.FailedStatus -> dangerTextColor
                                else -> outboundMessageTextColor
                            },
                            backgroundColor = if (item.direction == MessageDirection.INBOUND) {
                                // Inbound messages use one background whatever their status. The
                                // status only changes outbound bubbles.
                                inboundMessageColor
                            } else {
                                // This when has no else branch, so these five status types must
                                // cover every MessageStatus. A new status type needs a branch
                                // here. Pending outbound bubbles use the outbound colour at 0.66
                                // alpha. Failed and rejected ones use the danger colour.
                                when (item.status) {
                                    is MessageStatus.PendingStatus -> outboundMessageColor.withAlpha(
                                        PENDING_MESSAGE_ALPHA
                                    )
                                    is MessageStatus.SentStatus,
                                    is MessageStatus.DeliveredStatus -> outboundMessageColor
                                    is MessageStatus.FailedStatus,
                                    is MessageStatus.RejectedStatus -> dangerColor
                                }
                            },
                            gravity = MessageRenderer.resolveGravity(item.messageType, item.direction),
                            actionColor = actionColor,
                            actionTextColor = actionTextColor,
                            disabledColor = disabledColor,
                            disabledTextColor = disabledTextColor,
                            codeBackgroundColor = codeBlockBackgroundColor,
                            codeTextColor = codeBlockTextColor
                        )
                    }
                    .onMessageTextTapped {
                        // Tapping the text reaches a callback only for failed or sent messages.
                        // Pending, delivered and rejected messages ignore the tap.
                        when (item.status) {
                            is MessageStatus.FailedStatus -> onFailedMessageClicked(item.message)
                            is MessageStatus.SentStatus -> onMessageContainerClicked(item.message)
                            else -> Unit
                        }
                    }
                    .onMessageActionTapped(
                        when (item.status) {
                            is MessageStatus.FailedStatus -> {
                                { onFailedMessageClicked(item.message) }
                            }
                            else -> {
                                { id -> onMessageTextClicked(id) }
                            }
                        }
                    )
                    .onUriLinkTapped { uri, source, sourceType ->
                        when (
                            val actionType = UriActionType.fromValue(
                                source
                            )
                        ) {
                            // If UriActionType.fromValue does not recognise the source string, it
                            // returns null and the tap is dropped. Any other value goes to
                            // uriHandler with isLinkCard set to false.
                            null -> Unit
                            else -> uriHandler.onUriClicked(
                                uri,
                                actionType,
                                false,
                                sourceType
                            )
                        }
                    }
                    .onWebViewMessageAction { uri, otherSize, source, otherActionMetadata ->
                        onWebViewMessage(uri, otherSize, source, otherActionMetadata)
                    }
                    .onTextSelected { text ->
                        onCopyTextMenuItemClicked(text)
                    }
                    .onPostbackTapped { id, text ->
                        onSendPostbackMessage(id, text)
                    }
                    .build()
            }
            // The rendering lambda set above decides what the cell shows, and the caller then
            // passes the view to MessageRenderer.bindContent.
            return view
        }

        /**
         * The parameter named outboundMessageTextColor receives dangerTextColor at its only call
         * site in bindMessageContent.
         */
        fun createUnsupportedMessageView(
            item: ConversationItem.MessageItem,
            parentView: ViewGroup,
            @ColorInt outboundMessageTextColor: Int,
            @ColorInt dangerColor: Int
        ): View {
            // Only the context is taken from the parent. The view is added to the parent later, in
            // bindMessageContent.
            val context = parentView.context
            
            // The cell's text is the localized "can't be displayed" string, not the message body.
            // The danger colour is used with withAlpha's default alpha, and gravity comes from the
            // message type and direction, as for text cells.
            val view = TextCellView(context)
            view.render { textCellRenderingBuilder ->
                textCellRenderingBuilder.toBuilder()
                    .state { textCellState ->
                        textCellState.copy(
                            text = context.getString(R.string.zma_conversation_message_label_cant_be_displayed),
                            backgroundColor = dangerColor.withAlpha(),
                            textColor = outboundMessageTextColor,
                            gravity = MessageRenderer.resolveGravity(
                                item.messageType,
                                item.direction
                            )
                        )
                    }
                    .build()
            }
            // The cell has no tap, link or menu callbacks, so it only displays the warning.
            return view
        }
    }

    /**
     * Holds constants shared by every holder of this adapter.
     */
    companion object {
        /**
         * This is the alpha applied to the outbound bubble colour while a message is pending, so a
         * pending bubble shows at 0.66 of the full colour.
         */
        private const val PENDING_MESSAGE_ALPHA = 0.66f
    }
}
