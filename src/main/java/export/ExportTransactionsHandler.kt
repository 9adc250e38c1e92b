package export

import android.content.Context
import api.ApiExecutor
import api.TransactionsApi
import com.telsalia.bigpay.ui.main.analytics.export.ExportStatusCallback
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Exports the user's transactions between two days: the server builds the statement (PDF or CSV,
 * as a zip when asked), which is written to the app's cache and handed to the listener. One for the
 * app, so that every screen sees whether an export is running.
 */
@Singleton
class ExportTransactionsHandler @Inject constructor(
    private val context: Context,
    private val api: TransactionsApi,
    private val executor: ApiExecutor
) {

    /** Whether an export is running; a second one is not started meanwhile. */
    var isExportInProgress: Boolean = false
        private set

    fun export(
        from: String,
        to: String,
        timeZone: String,
        callback: ExportStatusCallback,
        listener: FileExportListener,
        isPdf: Boolean,
        sendZipOnWifi: Boolean,
        pdfIncludesImages: Boolean
    ) {
        if (isExportInProgress) return
        isExportInProgress = true
        callback.showExportStarted()
        callback.setLoadingIndicator(true)
        val format = if (isPdf) "pdf" else "csv"
        val call = api.exportTransactions(from, to, timeZone, format, sendZipOnWifi, isPdf && pdfIncludesImages)
        executor.enqueue(call) { result ->
            isExportInProgress = false
            callback.setLoadingIndicator(false)
            result.mapCatching { exported ->
                val dir = File(context.cacheDir, "exports").apply { mkdirs() }
                File(dir, File(exported.fileName).name).also { it.writeText(exported.content) }
            }.onSuccess { file ->
                callback.showExportReady()
                listener.onFileExported(file)
            }.onFailure {
                callback.hideExportDialog()
            }
        }
    }
}
