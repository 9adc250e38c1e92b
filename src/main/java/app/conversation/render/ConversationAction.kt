package app.conversation.render

import app.mapper.ActivityType
import app.mapper.FormField
import app.mapper.Message
import app.mapper.MessagePreviewPart.PreviewPartText

/** What the user does on the conversation screen, for the view model to carry out. */
sealed class ConversationAction {
    /** A text, answering (quoting) the message [quotedMessageId] if given. */
    data class SendText(val text: String, val quotedMessageId: String? = null) : ConversationAction()

    /** A form the business sent, filled in: its [fields] answer [formMessage]. */
    data class SendForm(val fields: List<FormField>, val formMessage: Message) : ConversationAction()

    /** A file of this device ([uri], a file:// address) is uploaded into the conversation. */
    data class SendFile(val uri: String, val name: String, val size: Long, val mimeType: String) : ConversationAction()

    /** A message that failed to send is sent again. */
    data class Resend(val message: Message) : ConversationAction()

    data class Postback(val actionId: String) : ConversationAction()

    /** A suggested reply was tapped: its text is sent with its payload. */
    data class Reply(val reply: PreviewPartText) : ConversationAction()

    data class TypingAction(val activityType: ActivityType, val conversationId: String) : ConversationAction()

    /** The user's messages are read again from the server. */
    data object Refresh : ConversationAction()
}
