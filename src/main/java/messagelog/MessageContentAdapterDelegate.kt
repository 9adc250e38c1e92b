/*
 * Binds image-item rows of the message log. onCreateViewHolder inflates the container row and
 * gives the holder the theme current at that moment, while onBindViewHolder passes the listeners
 * current at bind time. The holder fills the label, avatar, receipt and container through
 * MessageRenderer. renderContent clears the content area and adds a body only for
 * MessageContent.Image: an ImageCellView when ImageTypeChecker accepts the media type, and a
 * FileView otherwise. Taps on either body are routed by status, listener setters take effect on
 * the next bind, and setTheme reaches only holders created afterwards.
 */
package messagelog

import color.withAlpha
import conversation.ConversationItem
import conversation.ConversationItem.ImageItem as MessageItem
import theme.MessagingTheme
import model.ActionMetadata
import model.ButtonSize
import app.conversation.layout.MessageDirection
import app.chat.ui.UriActionType
import imagecell.ImageCellView
import imagecell.ImageTypeChecker
import model.ContentUriPolicy
import app.mapper.Message
import app.mapper.MessageContent
import app.mapper.MessageStatus
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.render.defaultFailedMessageClicked
import chat.render.defaultSendPostback
import filecell.FileView
import uri.DefaultUriHandler
import uri.DefaultWebViewUriHandler
import uri.UriClickListener
import uri.WebViewUriHandler
import adapter.AdapterDelegate
import pe.QuadFunction
import zendesk.messaging.R
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.receipt.MessageReceiptView

/**
 * Every constructor callback has a default handler, so only messagingTheme has to be supplied.
 */
class MessageContentAdapterDelegate(
    var onUriClicked: UriClickListener = DefaultUriHandler,
    var onWebViewUriClicked: WebViewUriHandler = DefaultWebViewUriHandler,
    var messagingTheme: MessagingTheme,
    var onSendPostbackMessage: (String, String) -> Unit = defaultSendPostback,
    var onFailedMessageClicked: (Message) -> Unit = defaultFailedMessageClicked,
) : AdapterDelegate<ConversationItem.ImageItem, ConversationItem, MessageContentAdapterDelegate.MessageContentViewHolder>() {
    /** Told when an image's row is long-pressed. */
    var onMessageLongClicked: (Message) -> Unit = {}

    /**
     * Existing holders keep the theme reference they were constructed with, because
     * onCreateViewHolder passes the theme into the holder; only holders created after this call
     * use the new value.
     */
    fun setTheme(messagingTheme: MessagingTheme) {
        this.messagingTheme = messagingTheme
    }

    fun setMessageLongClickListener(onMessageLongClick: (Message) -> Unit) {
        onMessageLongClicked = onMessageLongClick
    }

    /**
     * The wrapper gives the listener the non-null (String, String) signature the holder expects
     * and forwards both values unchanged.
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

    override fun isForViewType(
        item: ConversationItem,
        items: List<ConversationItem>,
        position: Int
    ): Boolean {
        // This matches every ImageItem; only Image content gets a body in renderContent.
        return item is ConversationItem.ImageItem
    }

    override fun onBindViewHolder(
        item: ConversationItem.ImageItem,
        holder: MessageContentViewHolder,
        payloads: List<Any>
    ) {
        // The listeners are read on every bind, so a setter's change reaches each row that is
        // rebound after it.
        holder.bind(item, onUriClicked, onWebViewUriClicked, onSendPostbackMessage, onFailedMessageClicked)
        // This is set on every bind because a recycled holder may still carry the listener of an
        // earlier item; returning true consumes the long press.
        holder.itemView.setOnLongClickListener { onMessageLongClicked(item.message); true }
    }

    override fun onCreateViewHolder(parent: ViewGroup): MessageContentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.zma_view_message_log_entry_message_container, parent, false)

        return MessageContentViewHolder(view, messagingTheme)

    }

    /**
     * The theme given at creation is used for every later bind, and the four child views are
     * looked up once per holder and reused across binds.
     */
    class MessageContentViewHolder(itemView: View, private val messagingTheme: MessagingTheme) :
        RecyclerView.ViewHolder(itemView) {

        private val messageLabel: TextView = itemView.findViewById(R.id.zma_message_label)
        private val avatarView: AvatarImageView = itemView.findViewById(R.id.zma_avatar_view)
        private val messageContent: LinearLayout = itemView.findViewById(R.id.zma_message_content)
        private val receiptView: MessageReceiptView = itemView.findViewById(R.id.zma_message_receipt)

        fun bind(
            item: MessageItem,
            onUriClicked: UriClickListener,
            onWebViewUriClicked: WebViewUriHandler,
            onSendPostbackMessage: (String, String) -> Unit,
            onFailedMessageClicked: (Message) -> Unit
        ) {
            MessageRenderer.bindLabel(messageLabel, item.label, item.message.content, messagingTheme)

            MessageRenderer.bindAvatar(
                avatarView,
                item.avatarUrl,
                item.message.content,
                item.shape,
                item.direction, messagingTheme
            )

            renderContent(item, onUriClicked, onWebViewUriClicked, onSendPostbackMessage, onFailedMessageClicked, item.authorizationToken)

            // The fifth argument is true for image content or a FailedStatus message, and the
            // sixth is true only for UnsupportedContent.
            MessageRenderer.bindReceipt(
                receiptView, item.receipt, item.direction, item.status,
                item.message.content is MessageContent.Image || item.message.status is MessageStatus.FailedStatus,
                item.message.content is MessageContent.UnsupportedContent,
                item.message.content, messagingTheme
            )

            MessageRenderer.bindContainer(itemView, item.position)
        }

        private fun renderContent(
            item: MessageItem,
            onUriClicked: UriClickListener,
            onWebViewUriClicked: WebViewUriHandler,
            onSendPostbackMessage: (String, String) -> Unit,
            onFailedMessageClicked: (Message) -> Unit,
            authorizationToken: String?
        ) {
            // A recycled holder still contains the previous body, so the container is emptied
            // first; for content other than Image it stays empty.
            messageContent.removeAllViews()

            val content = item.message.content
            if (content is MessageContent.Image) {
                // Code-block text takes the inbound text color, because inboundMessageTextColor
                // fills both of those slots. The failed-click lambda resolves its handler at tap
                // time. The web-view lambda drops its name argument and passes
                // WEBVIEW_MESSAGE_ACTION in that place.
                val contentView = createContentView(
                    content,
                    item,
                    messageContent,
                    onUriClicked,
                    messagingTheme.outboundMessageColor,
                    messagingTheme.outboundMessageTextColor,
                    messagingTheme.errorColor,
                    messagingTheme.errorBackgroundColor,
                    messagingTheme.actionColor,
                    messagingTheme.actionTextColor,
                    messagingTheme.inboundMessageColor,
                    messagingTheme.inboundMessageTextColor,
                    messagingTheme.inboundMessageTextColor,
                    messagingTheme.htmlCodeBlockBackgroundColor,
                    onSendPostbackMessage,
                    { resolveFailedClickHandler(item, onFailedMessageClicked)(it) },
                    { webViewUrl, size, name, sourceType -> onWebViewUriClicked.onWebViewUriClicked(webViewUrl, size, UriActionType.WEBVIEW_MESSAGE_ACTION, sourceType) },
                    authorizationToken
                )
                MessageRenderer.bindContent(contentView, content, item.direction, messageContent)
                messageContent.addView(contentView)
            }
        }

        /**
         * Only a message whose own status is FailedStatus reaches the caller's handler, and any
         * other status gets defaultFailedMessageClicked. This check reads item.message.status,
         * while the tap branches in the cells read item.status.
         */
        private fun resolveFailedClickHandler(item: MessageItem, onFailedMessageClicked: (Message) -> Unit): (Message) -> Unit {
            return if (item.message.status is MessageStatus.FailedStatus) onFailedMessageClicked else defaultFailedMessageClicked
        }

        /**
         * UriActionType.fromValue yields null for a string it doesn't map, and then nothing is
         * opened. The third argument is always false here, unlike the image and file taps, which
         * compute it from ContentUriPolicy.
         */
        private fun openUri(uriActionType: String, onUriClicked: UriClickListener, uri: String, sourceType: ActionMetadata) {
            UriActionType.fromValue(uriActionType)?.let { type ->
                onUriClicked.onUriClicked(
                    uri,
                    type,
                    false,
                    sourceType
                )
            }
        }

        /**
         * Builds the body for non-image media, passing one status-dependent color twice next to a
         * background chosen by direction and status.
         */
        private fun createFileView(
            content: MessageContent.Image,
            item: MessageItem,
            parentView: ViewGroup,
            outboundMessageColor: Int,
            outboundMessageTextColor: Int,
            inboundMessageColor: Int,
            inboundMessageTextColor: Int,
            dangerColor: Int,
            onFileClicked: (String) -> Unit = {},
            onFailedMessageClicked: (Message) -> Unit = {}
        ): View {
            val view = FileView(parentView.context).apply {
                render { fileRendering ->
                    val uploadNotFailedDrawableColor = when (item.direction) {
                        MessageDirection.INBOUND -> inboundMessageTextColor
                        MessageDirection.OUTBOUND -> {
                            when (item.status) {
                                is MessageStatus.SentStatus -> outboundMessageTextColor
                                else -> outboundMessageTextColor.withAlpha()
                            }
                        }
                        else -> outboundMessageTextColor.withAlpha()
                    }
                    fileRendering.toBuilder().state {
                        // The "name" query parameter takes precedence over the last path segment
                        val fileName = try {
                            // For example, a mediaUrl ending in /files/abc.pdf?name=report.pdf
                            // yields report.pdf, and one ending in /files/abc.pdf yields abc.pdf.
                            // A NullPointerException during parsing falls back to the text after
                            // the last slash.
                            Uri.parse(content.mediaUrl).getQueryParameter("name") ?: content.mediaUrl.substringAfterLast('/')
                        } catch (exception: NullPointerException) {
                            content.mediaUrl.substringAfterLast('/')
                        }
                        it.copy(fileName, content.mediaSize, uploadNotFailedDrawableColor, uploadNotFailedDrawableColor,
                            when (item.direction) {
                                // Inbound rows use inboundMessageColor. Otherwise PendingStatus
                                // fades the outbound color, SentStatus and DeliveredStatus use it
                                // at full strength, and FailedStatus or RejectedStatus use a faded
                                // dangerColor, which createContentView fills with the theme's
                                // errorColor. The inner when has no else, so it must list every
                                // MessageStatus subtype to compile.
                                MessageDirection.INBOUND -> inboundMessageColor
                                else -> when (item.status) {
                                    is MessageStatus.PendingStatus -> outboundMessageColor.withAlpha()
                                    is MessageStatus.SentStatus,
                                    is MessageStatus.DeliveredStatus -> outboundMessageColor
                                    is MessageStatus.FailedStatus,
                                    is MessageStatus.RejectedStatus -> dangerColor.withAlpha()
                                }
                            }, MessageRenderer.buildFileStyle(item.direction))
                    }.onCellClicked {
                        // A sent file opens its URL, a FailedStatus file goes to the
                        // failed-message handler, and other statuses ignore the tap.
                        when (item.status) {
                            is MessageStatus.SentStatus -> onFileClicked(content.mediaUrl)
                            is MessageStatus.FailedStatus -> onFailedMessageClicked(item.message)
                            else -> Unit
                        }
                    }.build()
                }
            }
            return view
        }

        /**
         * Picks the body by media type: when ImageTypeChecker.isImageType accepts it, the result
         * is an ImageCellView carrying text, actions and colors; anything else becomes a FileView
         * built by createFileView.
         */
        private fun createContentView(
            content: MessageContent.Image,
            item: MessageItem,
            parentView: ViewGroup,
            onUriClicked: UriClickListener,
            outboundMessageColor: Int,
            outboundMessageTextColor: Int,
            errorColor: Int,
            errorBackgroundColor: Int,
            actionColor: Int,
            actionTextColor: Int,
            inboundMessageColor: Int,
            inboundMessageTextColor: Int,
            htmlCodeBlockTextColor: Int,
            htmlCodeBlockBackgroundColor: Int,
            onSendPostbackMessage: (String, String) -> Unit,
            onFailedMessageClicked: (Message) -> Unit,
            onWebViewMessage: QuadFunction<String, ButtonSize, String, ActionMetadata, Unit>,
            authorizationToken: String?
        ): View {
            return if (ImageTypeChecker.isImageType(content.mediaType)) {
                val imageView = ImageCellView(parentView.context)
                // Inbound rows take the inbound colors, and every other direction falls to the
                // outbound ones.
                val textColor = when (item.direction) {
                    MessageDirection.INBOUND -> inboundMessageTextColor
                    else -> outboundMessageTextColor
                }

                val backgroundColor = when (item.direction) {
                    MessageDirection.INBOUND -> inboundMessageColor
                    else -> outboundMessageColor
                }

                // localUri is parsed only when present, errorText comes from a string resource,
                // and the action list is rebuilt from the content on every bind.
                imageView.render {
                    // Image taps open the URI as IMAGE only for SentStatus, with the private flag
                    // taken from ContentUriPolicy. FailedStatus taps go to onFailedMessageClicked,
                    // and other taps are ignored. Action buttons go through openUri, while
                    // web-view and postback buttons forward their arguments unchanged.
                    it.toBuilder()
                        .updateState { state ->
                            state.copy(
                                uri = Uri.parse(content.mediaUrl),
                                localUri = content.localUri?.let { uri -> Uri.parse(uri) },
                                imageType = content.mediaType,
                                messageText = content.text,
                                actions = MessageRenderer.buildActions(content, imageView.context),
                                textColor = textColor,
                                errorColor = errorColor,
                                errorBackgroundColor = errorBackgroundColor,
                                backgroundColor = backgroundColor,
                                actionColor = actionColor,
                                actionTextColor = actionTextColor,
                                htmlCodeBlockTextColorInt = htmlCodeBlockTextColor,
                                htmlCodeBlockBackgroundColorInt = htmlCodeBlockBackgroundColor,
                                errorText = parentView.context.getString(R.string.zma_image_view_loading_error),
                                imageCellDirection = MessageRenderer.buildImageCellDirection(item.position, item.direction),
                                authorizationToken = authorizationToken
                            )
                        }
                        .onImageCellClicked { uri ->
                            when (item.status) {
                                is MessageStatus.SentStatus -> onUriClicked.onUriClicked(
                                    uri,
                                    UriActionType.IMAGE,
                                    ContentUriPolicy.isPrivate(content, parentView.context),
                                    ActionMetadata.fromValue(null)
                                )
                                is MessageStatus.FailedStatus -> onFailedMessageClicked(item.message)
                                else -> Unit
                            }
                        }
                        .onActionButtonClicked { uri, uriActionType,  sourceName ->
                            openUri(uriActionType, onUriClicked, uri, sourceName)
                        }
                        .onWebViewActionButtonClicked { uri, size, source, sourceName ->
                            onWebViewMessage(uri, size, source, sourceName)
                        }
                        .onPostbackButtonClicked { actionId, text ->
                            onSendPostbackMessage(actionId, text)
                        }
                        .build()
                }
                imageView
            } else {
                // A tapped file opens with UriActionType.FILE and the same ContentUriPolicy flag
                // that images use, and errorColor is passed as the dangerColor.
                createFileView(
                    content, item, parentView, outboundMessageColor, outboundMessageTextColor,
                    inboundMessageColor, inboundMessageTextColor, errorColor,
                    onFileClicked = { uri ->
                        onUriClicked.onUriClicked(
                            uri,
                            UriActionType.FILE,
                            ContentUriPolicy.isPrivate(content, parentView.context),
                            ActionMetadata.fromValue(null)
                        )
                    },
                    onFailedMessageClicked = onFailedMessageClicked
                )
            }
        }
    }
}
