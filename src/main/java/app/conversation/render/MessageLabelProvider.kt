package app.conversation.render

import android.content.Context
import zendesk.messaging.R

/** The texts of a message's status row, in the context's language. */
internal class MessageLabelProvider(private val context: Context) {
    private val strings = MessageStrings(context)

    fun sending(): String = strings.getSendingLabel()

    fun justSent(): String = strings.getSentRelativeLabel()

    /** "Sent" and the (already formatted) time. */
    fun sentAt(time: String): String = strings.getSentAbsoluteLabel(time)

    fun justNow(): String = strings.getJustNowLabel()

    fun delivered(): String = context.getString(R.string.zuia_conversation_message_label_delivered)

    fun failed(): String = context.getString(R.string.zuia_conversation_message_label_failed)

    fun pending(): String = context.getString(R.string.zuia_conversation_message_label_pending)

    fun formSent(): String = context.getString(R.string.zuia_conversation_message_label_form_sent)

    /** A file over the server's limit of [maxSizeMb] MB failed to send. */
    fun contentTooLarge(maxSizeMb: Int): String =
        context.getString(R.string.zuia_conversation_message_label_content_too_large, maxSizeMb)
}
