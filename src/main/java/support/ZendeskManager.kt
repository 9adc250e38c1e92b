package support

import android.content.Context
import android.content.Intent
import javax.inject.Inject

/**
 * Opens the support chat: the chat SDK's messaging screen, in this app's task.
 */
class ZendeskManager @Inject constructor(private val context: Context) {

    fun startChat() {
        context.startActivity(
            Intent().setClassName(context.packageName, MESSAGING_SCREEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        /** The chat SDK's screen, declared in the manifest when the SDK is part of the build. */
        const val MESSAGING_SCREEN = "zendesk.messaging.android.internal.messagingscreen.MessagingActivity"
    }
}
