package model

import android.net.Uri
import app.mapper.MessageContent

/**
 * Whether a message's media is kept in the chat's own attachment store, which answers only with
 * the user's session (the viewer then sends the session token).
 */
object ContentUriPolicy {
    fun isPrivate(content: MessageContent.Image): Boolean =
        Uri.parse(content.mediaUrl).pathSegments.contains("attachments")
}
