/*
 * Bridges the Leanplum inbox to Flutter. Calls from Dart read, remove and download inbox messages,
 * and inbox changes are pushed back to Dart. The inbox is fetched once, at construction. The
 * constructor also registers the change handler, so each instance pushes updates for as long as it
 * lives. Asynchronous calls complete through the Result callback passed in.
 */
package app.leanplum

import com.leanplum.Leanplum
import com.leanplum.callbacks.InboxChangedCallback
import com.leanplum.callbacks.InboxSyncedCallback
import com.leanplum.internal.FileManager
import io.flutter.plugin.common.BinaryMessenger
import logging.Logger
import org.json.JSONObject

class InboxHostApiImpl(binaryMessenger: BinaryMessenger) : InboxHostApi {

    private val flutterApi = LeanplumInboxFlutterApi(binaryMessenger)
    private val inbox = Leanplum.getInbox()

    init {
        inbox.addChangedHandler(object : InboxChangedCallback() {
            override fun inboxChanged() {
                // Each change resends the full message list, not a diff. A missing data object
                // becomes the string {}, and a missing expiration or image URL stays null. The
                // reply callback is empty, so any answer from Dart is ignored.
                flutterApi.onInboxChanged(inbox.allMessages().map { message ->
                    LeanplumInboxMessage2(
                        id = message.messageId,
                        title = message.title,
                        subtitle = message.subtitle,
                        data = (message.getData() ?: JSONObject()).toString(),
                        deliveryTimestamp = message.deliveryTimestamp.time,
                        expirationTimestamp = message.expirationTimestamp?.time,
                        isRead = message.isRead,
                        imageFilePath = message.imageFilePath,
                        imageUrl = message.imageUrl?.toString(),
                    )
                }) {}
            }
        })
    }

    override fun downloadMessages(callback: (Result<Unit>) -> Unit) {
        inbox.downloadMessages(object : InboxSyncedCallback() {
            override fun onForceContentUpdate(success: Boolean) {
                Logger.log("downloadMessages() result=$success")
                if (success) {
                    callback(Result.success(Unit))
                } else {
                    // A failed download is reported as a ChannelError built from
                    // FORCE_INBOX_DOWNLOAD_FAILED.
                    callback(Result.failure(ChannelError("FORCE_INBOX_DOWNLOAD_FAILED")))
                }
            }
        })
    }

    override fun readMessageById(id: String) {
        Logger.log("readMessageById() messageId=${id}")
        inbox.messageForId(id).read()

    }

    override fun removeMessageById(id: String) {
        Logger.log("removeMessageById() messageId=${id}")
        inbox.messageForId(id).remove()

    }

    override fun downloadInboxMessageContent(fileName: String, callback: (Result<String?>) -> Unit) {
        fun invokeAction() {
            callback(Result.success(FileManager.fileValue(fileName)))
        }

        // Runs the action once the download finishes, or right away when no download is in progress.
        val result = FileManager.maybeDownloadFile(false, fileName, null, null) { invokeAction() }

        // Any other result means nothing is being fetched, so the stored value, possibly null, is
        // returned at once.
        if (result != FileManager.DownloadFileResult.DOWNLOADING) {
            invokeAction()
        }
    }
}
