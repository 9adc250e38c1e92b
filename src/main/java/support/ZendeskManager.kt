package support

import android.content.Context
import android.app.PendingIntent
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.telsalia.bigpay.R
import notifications.NotificationHelper
import javax.inject.Inject

/**
 * Opens the support chat: the chat SDK's messaging screen, in this app's task.
 */
class ZendeskManager @Inject constructor(private val context: Context) {

    private val preferences = context.getSharedPreferences("support_chat", Context.MODE_PRIVATE)

    /** The support replies that arrived (as pushes) since the user last opened support. */
    val unreadMessages: Int get() = preferences.getInt(KEY_UNREAD, 0)

    /** The user opened support: the replies count as read. */
    fun clearUnreadMessages() = preferences.edit().putInt(KEY_UNREAD, 0).apply()

    /** Opens the support chat (the form the profile screens name). */
    fun openSupport() = startChat()

    /** Puts the user in touch with support: the support chat. */
    fun contactSupport() = startChat()

    fun startChat() {
        clearUnreadMessages()
        context.startActivity(
            Intent().setClassName(context.packageName, MESSAGING_SCREEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * A support-chat push (its payload names the chat's ticket, "ticket_id") is shown as a
     * notification that opens the chat; true when [message] was one, so nothing else shows it.
     */
    fun handleZendeskMessage(message: RemoteMessage): Boolean {
        if (message.data["ticket_id"].isNullOrBlank()) return false
        preferences.edit().putInt(KEY_UNREAD, unreadMessages + 1).apply()
        val chat = Intent().setClassName(context.packageName, MESSAGING_SCREEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val tap = PendingIntent.getActivity(context, 1, chat, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        NotificationHelper.show(
            context,
            message.data["title"] ?: context.getString(R.string.notif_support_title),
            message.data["message"] ?: context.getString(R.string.notif_support_body),
            pendingIntent = tap,
        )
        return true
    }

    companion object {
        private const val KEY_UNREAD = "unread_messages"

        /** The chat SDK's screen, declared in the manifest when the SDK is part of the build. */
        const val MESSAGING_SCREEN = "zendesk.messaging.android.internal.messagingscreen.MessagingActivity"
    }
}
