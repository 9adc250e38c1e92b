/*
 * Builds an Intent for ImageViewerActivity carrying credentials, an optional conversation id, a
 * URI and a private-attachment flag.
 */
package app.conversation.render

import android.content.Context
import android.content.Intent
import ui.IntentExtras.ExtraDelegate
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

internal class ImageViewerIntentBuilder(context: Context, credentials: String, conversationId: String?) {
    val intent = Intent(context, ImageViewerActivity::class.java)

    /**
     * Stores the conversation id as an extra under the fragment's argument key.
     */
    private var Intent.conversationId: String? by ExtraDelegate("ConversationFragment.ARG_CONVERSATION_ID")

    /**
     * Returns the builder, so calls can be chained before reading intent.
     */
    fun setUri(uri: String): ImageViewerIntentBuilder {
        intent.uri = uri
        return this
    }

    fun setPrivateAttachment(isPrivateAttachment: Boolean): ImageViewerIntentBuilder {
        intent.privateAttachmentFlag = isPrivateAttachment
        return this
    }

    /**
     * Runs after intent and the delegate above are initialised, because they are declared earlier.
     * A null conversationId leaves that extra unset.
     */
    init {
        intent.credentials = credentials
        conversationId?.let { intent.conversationId = it }
    }
}
