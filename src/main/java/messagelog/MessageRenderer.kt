package messagelog

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.conversation.layout.MessageDirection
import app.conversation.layout.MessagePosition
import app.conversation.layout.MessageShape
import app.conversation.model.StatusIcon
import app.imagecell.Deferred
import app.conversation.model.StatusInfo
import app.mapper.MessageAction
import app.mapper.MessageContent
import app.mapper.MessageContentType
import app.mapper.MessageStatus
import theme.MessagingTheme
import zendesk.messaging.R
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.receipt.MessageReceiptView

/**
 * The parts of a message row that every kind of message cell draws alike: the author's label
 * and avatar, the status row, the row's spacing and the side the bubble sits on.
 */
internal object MessageRenderer {
    /** Space above a row that starts a run of messages, and above one inside a run (dp). */
    private const val GROUP_START_SPACING_DP = 12f
    private const val IN_GROUP_SPACING_DP = 2f

    /** The avatar shows only for business messages that carry one; forms' avatars are square. */
    fun bindAvatar(
        avatarView: AvatarImageView,
        avatarUrl: String?,
        content: MessageContent,
        shape: MessageShape,
        direction: MessageDirection,
        messagingTheme: MessagingTheme,
    ) {
        val url = avatarUrl.takeIf { direction == MessageDirection.INBOUND }
        avatarView.show(url, messagingTheme.primaryColor, circle = content !is MessageContent.Form)
        // Inside a run the avatar keeps its place so that the bubbles stay aligned.
        if (url == null && direction == MessageDirection.INBOUND && shape != MessageShape.STANDALONE && shape != MessageShape.GROUP_BOTTOM) {
            avatarView.visibility = View.INVISIBLE
        }
    }

    /** The author's name above the bubble; hidden when there is none. */
    fun bindLabel(labelView: TextView, label: String?, content: MessageContent, messagingTheme: MessagingTheme) {
        labelView.text = label.orEmpty()
        labelView.setTextColor(messagingTheme.onBackgroundColor)
        labelView.visibility = if (label.isNullOrEmpty() || content is MessageContent.FormResponse) View.GONE else View.VISIBLE
    }

    /**
     * The status row: shown when there is one to show and [showReceipt] says this content has
     * one; unsupported content says so instead. Failures are drawn in the danger colour.
     */
    fun bindReceipt(
        receiptView: MessageReceiptView,
        receipt: StatusInfo?,
        direction: MessageDirection,
        status: MessageStatus,
        showReceipt: Boolean,
        isUnsupported: Boolean,
        content: MessageContent,
        messagingTheme: MessagingTheme,
    ) {
        if (receipt == null || !showReceipt) {
            receiptView.hide()
            return
        }
        val failed = status is MessageStatus.FailedStatus || status is MessageStatus.RejectedStatus
        val label = if (isUnsupported) {
            receiptView.context.getString(R.string.zuia_conversation_message_label_unsupported_item)
        } else {
            receipt.label
        }
        val symbol = when (receipt.statusIcon) {
            StatusIcon.NO_ICON -> ""
            StatusIcon.TAIL_SENDING -> "○"
            StatusIcon.TAIL_SENT -> "✓"
            StatusIcon.FAILED -> "!"
        }
        val color = if (failed) messagingTheme.dangerColor else messagingTheme.onBackgroundColor
        receiptView.show(label, symbol, color, outbound = direction == MessageDirection.OUTBOUND)
    }

    /** Rows that start a run of messages stand further from the row above than rows inside a run. */
    fun bindContainer(itemView: View, position: MessagePosition) {
        val spacing = when (position) {
            MessagePosition.STANDALONE, MessagePosition.GROUP_TOP -> GROUP_START_SPACING_DP
            MessagePosition.GROUP_MIDDLE, MessagePosition.GROUP_BOTTOM -> IN_GROUP_SPACING_DP
        }
        itemView.setPadding(itemView.paddingLeft, dp(itemView.context, spacing), itemView.paddingRight, itemView.paddingBottom)
    }

    /** Puts the cell on the user's side (end) for outbound messages and the business's side (start) for inbound. */
    fun bindContent(view: View, content: MessageContent, direction: MessageDirection, contentLayout: LinearLayout) {
        contentLayout.gravity = if (direction == MessageDirection.OUTBOUND) Gravity.END else Gravity.START
        view.layoutParams = LinearLayout.LayoutParams(
            if (content is MessageContent.Form) LinearLayout.LayoutParams.MATCH_PARENT else LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * The buttons a message's cell shows: its links, web-view pages, postbacks and purchases.
     * Replies are shown as chips under the latest message instead, and share and location
     * requests have no button.
     */
    fun buildActions(content: MessageContent, context: Context): List<MessageAction> {
        val actions = when (content) {
            is MessageContent.Text -> content.actions
            is MessageContent.Image -> content.actions
            else -> null
        }
        return actions.orEmpty().filter {
            it is MessageAction.Link || it is MessageAction.WebView || it is MessageAction.Postback || it is MessageAction.Buy
        }
    }

    /** The text's side within its bubble: the user's messages at the end, the rest at the start. */
    fun resolveGravity(messageType: MessageContentType, direction: MessageDirection): Int = when {
        messageType == MessageContentType.UNSUPPORTED -> Gravity.CENTER_VERTICAL or Gravity.START
        direction == MessageDirection.OUTBOUND -> Gravity.CENTER_VERTICAL or Gravity.END
        else -> Gravity.CENTER_VERTICAL or Gravity.START
    }

    /** A file cell stands on the user's side (end) for outbound messages and the business's side for inbound. */
    fun buildFileStyle(direction: MessageDirection): Int =
        if (direction == MessageDirection.OUTBOUND) Gravity.END else Gravity.START

    /** Which side an image cell stands on and where it falls in its author's run, for its corners. */
    fun buildImageCellDirection(position: MessagePosition, direction: MessageDirection): Deferred {
        val outbound = direction == MessageDirection.OUTBOUND
        return when (position) {
            MessagePosition.STANDALONE -> if (outbound) Deferred.OUTBOUND_SINGLE else Deferred.INBOUND_SINGLE
            MessagePosition.GROUP_TOP -> if (outbound) Deferred.OUTBOUND_TOP else Deferred.INBOUND_TOP
            MessagePosition.GROUP_MIDDLE -> if (outbound) Deferred.OUTBOUND_MIDDLE else Deferred.INBOUND_MIDDLE
            MessagePosition.GROUP_BOTTOM -> if (outbound) Deferred.OUTBOUND_BOTTOM else Deferred.INBOUND_BOTTOM
        }
    }

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
