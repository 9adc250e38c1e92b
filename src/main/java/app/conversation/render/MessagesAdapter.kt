/*
 * Renders a list of ConversationItem objects by handing each item to one of nine adapter delegates
 * registered in an AdapterDelegatesManager. List updates are diffed by the base class with a
 * shared MessageDiffCallback. Each delegate is a constructor parameter with a default theme, so
 * the same instance sits in the manager and is reached by this class's setters. Those setters
 * forward themes, listeners and upload statuses to just the delegates that use them, so callers
 * configure only the adapter.
 */
package app.conversation.render

import conversation.ConversationItem
import theme.MessagingTheme

import app.mapper.FormField
import app.mapper.Message
import app.mapper.MessageAction
import app.mapper.MessagePreviewPart
import app.mapper.MessageActionType
import app.mapper.MessageContent
import app.mapper.MessageContentType

import androidx.recyclerview.widget.DiffUtil

import carousel.CarouselAction

import uri.UriClickListener
import uri.WebViewUriHandler

import adapterdelegates.AdapterDelegatesManager
import adapterdelegates.AsyncListDifferDelegationAdapter

import messagelog.CarouselContainerAdapterDelegate
import messagelog.FormMessageContainerAdapterDelegate
import messagelog.LoadMoreAdapterDelegate
import messagelog.MessageContentAdapterDelegate
import messagelog.MessageData
import messagelog.MessageLogAdapter
import messagelog.MessagesDividerAdapterDelegate
import messagelog.QuickReplyAdapterDelegate
import messagelog.TypingIndicatorContainerAdapterDelegate

import ui.form.field.UploadStatus

import zendesk.ui.android.conversation.form.DisplayedField

/**
 * Delegation Adapter for displaying messages
 */
internal class MessagesAdapter(
    private val textMessageContainerAdapterDelegate: MessageLogAdapter = MessageLogAdapter(messagingTheme = MessagingTheme.DEFAULT),
    private val messagesDividerAdapterDelegate: MessagesDividerAdapterDelegate = MessagesDividerAdapterDelegate(MessagingTheme.DEFAULT),
    private val messageLoadMoreAdapterDelegate: LoadMoreAdapterDelegate = LoadMoreAdapterDelegate(),
    private val quickReplyAdapterDelegate: QuickReplyAdapterDelegate = QuickReplyAdapterDelegate(messagingTheme = MessagingTheme.DEFAULT),
    private val typingIndicatorContainerAdapterDelegate: TypingIndicatorContainerAdapterDelegate = TypingIndicatorContainerAdapterDelegate(MessagingTheme.DEFAULT),
    private val fileMessageContainerAdapterDelegate: MessageData = MessageData(messagingTheme = MessagingTheme.DEFAULT),
    private val imageMessageContainerAdapterDelegate: MessageContentAdapterDelegate = MessageContentAdapterDelegate(messagingTheme = MessagingTheme.DEFAULT),
    private val formMessageContainerAdapterDelegate: FormMessageContainerAdapterDelegate = FormMessageContainerAdapterDelegate(messagingTheme = MessagingTheme.DEFAULT),
    private val carouselContainerAdapterDelegate: CarouselContainerAdapterDelegate = CarouselContainerAdapterDelegate(messagingTheme = MessagingTheme.DEFAULT)
) : AsyncListDifferDelegationAdapter<ConversationItem>(
    itemCallback,
    AdapterDelegatesManager(
        formMessageContainerAdapterDelegate,
        fileMessageContainerAdapterDelegate,
        textMessageContainerAdapterDelegate,
        messagesDividerAdapterDelegate,
        typingIndicatorContainerAdapterDelegate,
        messageLoadMoreAdapterDelegate,
        quickReplyAdapterDelegate,
        imageMessageContainerAdapterDelegate,
        carouselContainerAdapterDelegate
    )
) {

    // Only the form delegate receives the statuses. The map is keyed by String and is passed
    // through as is.
    fun setUploadStatuses(statuses: Map<String, UploadStatus>) {
        formMessageContainerAdapterDelegate.setUploadStatuses(statuses)
    }

    // The parameter is a MessagingTheme, and it replaces the default theme on eight of the nine
    // delegates. The load-more delegate was built without a theme and gets none here.
    fun setConversationData(conversation: MessagingTheme) {
        carouselContainerAdapterDelegate.setTheme(conversation)
        textMessageContainerAdapterDelegate.setTheme(conversation)
        messagesDividerAdapterDelegate.setTheme(conversation)
        quickReplyAdapterDelegate.setTheme(conversation)
        typingIndicatorContainerAdapterDelegate.setTheme(conversation)
        fileMessageContainerAdapterDelegate.setTheme(conversation)
        formMessageContainerAdapterDelegate.setTheme(conversation)
        imageMessageContainerAdapterDelegate.setTheme(conversation)
    }

    // Carousel action clicks are wired only to the carousel delegate.
    fun setMessageClickListener(onMessageClickListener: (CarouselAction) -> Unit) {
        carouselContainerAdapterDelegate.setMessageClickListener(onMessageClickListener)
    }

    /**
     * Sends a link click listener off and down to our leaf adapter delegates
     */
    fun setLinkClickListener(onLinkClick: (String?) -> Unit) {
        // Only the text delegate (MessageLogAdapter) receives this listener.
        textMessageContainerAdapterDelegate.setLinkClickListener(onLinkClick)
    }

    // Long clicks are wired to the text, file (MessageData) and image
    // (MessageContentAdapterDelegate) delegates. The other item types get no long-click handler
    // through this adapter.
    fun setMessageLongClickListener(onMessageLongClick: (Message) -> Unit) {
        textMessageContainerAdapterDelegate.setMessageLongClickListener(onMessageLongClick)
        fileMessageContainerAdapterDelegate.setMessageLongClickListener(onMessageLongClick)
        imageMessageContainerAdapterDelegate.setMessageLongClickListener(onMessageLongClick)
    }

    // Only the file delegate (MessageData) gets the retry listener.
    fun setMessageRetryListener(onRetryClicked: (Message) -> Unit) {
        fileMessageContainerAdapterDelegate.setRetryMessageClickListener(onRetryClicked)
    }

    // This setter and the next two all target the form delegate, which owns form field edits, list
    // changes and typing state.
    fun setItemsChangedListener(onItemsChanged: (List<FormField>, ConversationItem.FormData) -> Unit) {
        formMessageContainerAdapterDelegate.setItemsChangedListener(onItemsChanged)
    }

    fun setFormFieldChangedListener(onFormFieldChanged: (DisplayedField, String?) -> Unit) {
        formMessageContainerAdapterDelegate.setFormFieldChangedListener(onFormFieldChanged)
    }

    fun setTypingStateListener(onTypingStateUpdate: (Boolean) -> Unit) {
        formMessageContainerAdapterDelegate.setTypingStateListener(onTypingStateUpdate)
    }

    // The listener is nullable and is forwarded unchanged to the load-more delegate.
    fun setRetryLoadMoreListener(retryLoadMoreListener: (() -> Unit)?) {
        messageLoadMoreAdapterDelegate.setRetryLoadMoreListener(retryLoadMoreListener)
    }

    fun setQuickReplyListener(quickReplyListener: (MessagePreviewPart.PreviewPartText) -> Unit) {
        quickReplyAdapterDelegate.setQuickReplyListener(quickReplyListener)
    }

    /**
     * Sets the onPostbackClickListener off and down to our leaf adapter delegates
     */
    fun setPostbackClickListener(onPostbackClickListener: (String?, String?) -> Unit) {
        // Postback clicks carry two nullable strings and are wired to the image and text delegates
        // only.
        imageMessageContainerAdapterDelegate.setPostbackClickListener(onPostbackClickListener)
        textMessageContainerAdapterDelegate.setPostbackClickListener(onPostbackClickListener)
    }

    // The URI listener goes to the text, file and image delegates. The WebView handler below skips
    // the file delegate.
    fun setUriClickListener(uriClickListener: UriClickListener) {
        textMessageContainerAdapterDelegate.setUriClickListener(uriClickListener)
        fileMessageContainerAdapterDelegate.setUriClickListener(uriClickListener)
        imageMessageContainerAdapterDelegate.setUriClickListener(uriClickListener)
    }

    fun setWebViewUriHandler(webViewUriHandler: WebViewUriHandler) {
        textMessageContainerAdapterDelegate.setWebViewUriHandler(webViewUriHandler)
        imageMessageContainerAdapterDelegate.setWebViewUriHandler(webViewUriHandler)
    }

    companion object {
        /**
         * The callback lives in the companion, so every adapter instance shares it. It has no
         * fields, so sharing it carries no per-adapter state.
         */
        private val itemCallback = MessageDiffCallback()
    }

    // areItemsTheSame decides whether two rows are the same logical item, which lets them be
    // updated in place. areContentsTheSame then decides whether a matched row needs rebinding.
    private class MessageDiffCallback : DiffUtil.ItemCallback<ConversationItem>() {
        override fun areContentsTheSame(oldItem: ConversationItem, newItem: ConversationItem): Boolean {
            // Uses ConversationItem's equals, so whatever that equality covers decides whether a
            // matched row is rebound.
            return oldItem == newItem
        }

        /**
         * Runs a chain of checks, one per item type. Each check yields null unless both items are
         * of its type, so the first type both share returns its answer and the remaining checks
         * are skipped.
         */
        override fun areItemsTheSame(oldItem: ConversationItem, newItem: ConversationItem): Boolean {
            // Typing indicators match by id alone.
            val typingIndicatorComparison = if (oldItem is ConversationItem.TypingIndicatorItem && newItem is ConversationItem.TypingIndicatorItem) {
                oldItem.id == newItem.id
            } else null
            typingIndicatorComparison?.let {
                return it
            }

            val dividerComparison = if (oldItem is ConversationItem.DividerItem && newItem is ConversationItem.DividerItem) {
                oldItem.id == newItem.id
            } else null
            dividerComparison?.let {
                return it
            }

            // if we are dealing with MessageItems then strip away the content and just do a comparison by localId
            val messageComparison = if (oldItem is ConversationItem.MessageItem && newItem is ConversationItem.MessageItem) {
                // Only MessageItems with TEXT content on both sides are compared here. For any
                // other pair messageComparison is null and the later type checks run.
                val oldTheSame = oldItem.message.content.contentType == MessageContentType.TEXT
                val newTheSame = newItem.message.content.contentType == MessageContentType.TEXT
                if (oldTheSame && newTheSame) {
                    // Passing true makes comparePostbackActions cast both contents to
                    // MessageContent.Text. This relies on TEXT content always being of that class.
                    val postbackData = comparePostbackActions(
                        oldItem.message.content,
                        newItem.message.content,
                        true
                    )
                    // When both sides have a postback, identity also needs equal first postbacks.
                    // For example, localId 7 with postback A versus localId 7 with postback B
                    // gives false, so the row is replaced rather than updated. If either side
                    // lacks a postback, localId alone decides.
                    if (postbackData.isNewPostbackMessageAction && postbackData.isOldPostbackMessageAction) {
                        oldItem.message.localId == newItem.message.localId &&
                            (postbackData.newPostbackMessageAction == postbackData.oldPostbackMessageAction)
                    } else {
                        oldItem.message.localId == newItem.message.localId
                    }
                } else null
            } else null
            messageComparison?.let {
                return it
            }

            val fileComparison = if (oldItem is ConversationItem.ImageItem && newItem is ConversationItem.ImageItem) {
                // This mirrors the text case for ImageItems, but only when both contents are
                // IMAGE.
                val oldTheSame = oldItem.message.content.contentType == MessageContentType.IMAGE
                val newTheSame = newItem.message.content.contentType == MessageContentType.IMAGE
                if (oldTheSame && newTheSame) {
                    // Passing false selects the MessageContent.Image cast.
                    val postbackData = comparePostbackActions(
                        oldItem.message.content,
                        newItem.message.content,
                        false
                    )
                    // if they are postback's, lets also compare postbackItemAction's
                    // this case happens on image messages that contain a postback data
                    if (postbackData.isNewPostbackMessageAction && postbackData.isOldPostbackMessageAction) {
                        oldItem.message.localId == newItem.message.localId &&
                            (postbackData.newPostbackMessageAction == postbackData.oldPostbackMessageAction)
                    } else {
                        oldItem.message.localId == newItem.message.localId
                    }
                } else null
            } else null
            fileComparison?.let {
                return it
            }

            // File, carousel and form-data items are matched by localId alone. Their content
            // changes are left to areContentsTheSame.
            val oldFileTheSame = if (oldItem is ConversationItem.FileItem && newItem is ConversationItem.FileItem) {
                oldItem.message.localId == newItem.message.localId
            } else null
            oldFileTheSame?.let { return it }

            val formComparison = if (oldItem is ConversationItem.CarouselItem && newItem is ConversationItem.CarouselItem) {
                oldItem.message.localId == newItem.message.localId
            } else null
            formComparison?.let {
                return it
            }

            val noticeComparison = if (oldItem is ConversationItem.FormData && newItem is ConversationItem.FormData) {
                oldItem.message.localId == newItem.message.localId
            } else null
            noticeComparison?.let {
                return it
            }

            // Action rows (quick replies) match by id.
            val quickReplyComparison = if (oldItem is ConversationItem.ActionsItem && newItem is ConversationItem.ActionsItem) {
                oldItem.id == newItem.id
            } else null
            quickReplyComparison?.let { return it }

            // Load-more rows match by id.
            val loadMoreComparison = if (oldItem is ConversationItem.LoadMoreItem && newItem is ConversationItem.LoadMoreItem) {
                oldItem.id == newItem.id
            } else null
            loadMoreComparison?.let { return it }

            // Reached only when no check above answered. This covers items of different types, and
            // MessageItem or ImageItem pairs whose content types fail the TEXT or IMAGE test. Such
            // rows are never treated as the same item.
            return false
        }

        /**
         * Picks each side's action list by isText, then takes the first action whose type is
         * POSTBACK. A null list, or a list with no postback, yields a null action and a false flag
         * for that side.
         */
        private fun comparePostbackActions(
            oldItemContent: MessageContent,
            newItemContent: MessageContent,
            isText: Boolean
        ): PostbackDiffData {
            val oldItemActions: List<MessageAction>? = if (isText) {
                (oldItemContent as MessageContent.Text).actions
            } else {
                (oldItemContent as MessageContent.Image).actions
            }
            val newItemActions: List<MessageAction>? = if (isText) {
                (newItemContent as MessageContent.Text).actions
            } else {
                (newItemContent as MessageContent.Image).actions
            }

            // The cast assumes every action typed POSTBACK is a MessageAction.Postback. Any other
            // class would throw a ClassCastException here.
            val newPostbackMessageAction = newItemActions
                ?.firstOrNull { it.messageActionType == MessageActionType.POSTBACK }
                as MessageAction.Postback?
            val oldPostbackMessageAction = oldItemActions
                ?.firstOrNull { it.messageActionType == MessageActionType.POSTBACK }
                as MessageAction.Postback?
            val isOldPostbackMessageAction = oldPostbackMessageAction != null
            val isNewPostbackMessageAction = newPostbackMessageAction != null
            return PostbackDiffData(
                isOldPostbackMessageAction,
                isNewPostbackMessageAction,
                oldPostbackMessageAction,
                newPostbackMessageAction
            )
        }

        /**
         * Each flag is true exactly when its matching action is non-null.
         */
        private data class PostbackDiffData(
            val isOldPostbackMessageAction: Boolean,
            val isNewPostbackMessageAction: Boolean,
            val oldPostbackMessageAction: MessageAction.Postback?,
            val newPostbackMessageAction: MessageAction.Postback?
        )
    }
}
