package filesharing

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import app.chat.state.ConversationExtensionSheet
import app.chat.ui.UriActionType
import app.conversation.render.ImageViewerCommand

/**
 * Opens what the conversation screen hands on from [activity]: a downloaded attachment in an app
 * that views its type, a web-view button's page in the conversation extension sheet.
 */
internal class FileSharingUseCase(private val activity: Activity) {
    fun process(command: ImageViewerCommand) {
        when (command) {
            is ImageViewerCommand.OpenFileAttachment -> activity.startActivity(
                Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(activity, "com.telsalia.bigpaynull.fileprovider", command.file), command.mimeType)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
            )
            is ImageViewerCommand.LaunchConversationExtension -> ConversationExtensionSheet.show(
                activity, command.url, command.size.name, command.sourceType.value, UriActionType.WEBVIEW_MESSAGE_ACTION.value,
            )
            // The conversation screen's view model starts and stops its own polling.
            ImageViewerCommand.StartPolling, ImageViewerCommand.StopPolling -> Unit
        }
    }
}
