package rq

import a5.ImageSource
import android.content.Context
import api.ApiExecutor
import api.TransactionsApi
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A transaction's receipt photo: uploaded to the server (which keeps it under a receipt id) and
 * kept on the phone under that id to be shown again; deleting removes both.
 */
@Singleton
class TransactionReceiptManager @Inject constructor(
    private val context: Context,
    private val api: TransactionsApi,
    private val executor: ApiExecutor
) {

    private var view: TransactionReceiptManagementViewCallbacks? = null

    fun attach(view: TransactionReceiptManagementViewCallbacks) {
        this.view = view
    }

    fun detach() {
        view = null
    }

    private fun receiptFile(receiptId: String) = File(File(context.filesDir, "receipts").apply { mkdirs() }, "$receiptId.jpg")

    /** The receipt image kept for [receiptId]; null when this phone has none. */
    fun getReceiptImage(receiptId: String): ImageSource? = receiptFile(receiptId).takeIf { it.exists() }?.let { ImageSource.of(it) }

    /** Sends [image] as the receipt of [transactionId] (replacing [oldReceiptId]); the screen closes when done. */
    fun uploadReceipt(transactionId: Long, image: ImageSource, oldReceiptId: String?) {
        val bytes = runCatching {
            context.contentResolver.openInputStream(image.uri)?.use { it.readBytes() }
        }.getOrNull()
        if (bytes == null) {
            view?.showError()
            return
        }
        val body = TransactionsApi.ReceiptUpload(transactionId, android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP))
        executor.enqueue(api.uploadReceipt(body)) { result ->
            result.onSuccess { receipt ->
                receiptFile(receipt.receiptId).writeBytes(bytes)
                oldReceiptId?.let { receiptFile(it).delete() }
                view?.close()
            }.onFailure { view?.showError() }
        }
    }

    fun deleteReceipt(transactionId: Long, receiptId: String) {
        executor.enqueue(api.deleteReceipt(transactionId, receiptId)) { result ->
            result.onSuccess {
                receiptFile(receiptId).delete()
                view?.close()
            }.onFailure { view?.showError() }
        }
    }

    /**
     * Sends [image] as the receipt of [transactionId] for a screen other than the receipt screen (the transaction's
     * detail); [onResult] gets the new receipt's id, or the failure. The photo is kept on the phone as [uploadReceipt] keeps it.
     */
    fun uploadReceipt(transactionId: Long, image: ImageSource, onResult: (Result<String>) -> Unit) {
        val bytes = runCatching {
            context.contentResolver.openInputStream(image.uri)?.use { it.readBytes() }
        }.getOrNull() ?: return onResult(Result.failure(java.io.IOException("Cannot read ${image.uri}")))
        val body = TransactionsApi.ReceiptUpload(transactionId, android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP))
        executor.enqueue(api.uploadReceipt(body)) { result ->
            onResult(result.map { receipt ->
                receiptFile(receipt.receiptId).writeBytes(bytes)
                receipt.receiptId
            })
        }
    }
}
