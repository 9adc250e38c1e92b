package model

import android.content.Context
import android.net.Uri
import app.mapper.MessageContent
import support.ChatEndpointSettings

/**
 * Whether a message's media is kept in the chat's own attachment store (under attachments on the
 * chat's own server), which answers only with the user's session (the viewer then sends the session token).
 */
object ContentUriPolicy {
    fun isPrivate(content: MessageContent.Image, context: Context): Boolean {
        val uri = Uri.parse(content.mediaUrl)
        val chat = Uri.parse(ChatEndpointSettings(context).config().baseUrl)
        return uri.scheme == chat.scheme && uri.host.equals(chat.host, ignoreCase = true) && uri.port == chat.port &&
            uri.pathSegments.contains("attachments")
    }
}
