/*
 * Commands for the image viewer: start or stop polling, open a file attachment with its MIME type,
 * or launch a conversation extension with its URL, size, conversation and source.
 */
package app.conversation.render

import model.ActionMetadata
import model.ButtonSize
import java.io.File

internal sealed interface ImageViewerCommand {
    data object StartPolling : ImageViewerCommand

    data object StopPolling : ImageViewerCommand

    data class OpenFileAttachment(val file: File, val mimeType: String) : ImageViewerCommand

    data class LaunchConversationExtension(
        val url: String,
        val size: ButtonSize,
        val conversationId: String,
        val sourceType: ActionMetadata,
    ) : ImageViewerCommand
}
