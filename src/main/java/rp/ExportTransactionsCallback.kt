package rp

import com.telsalia.bigpay.ui.main.analytics.export.ExportStatusCallback
import export.ExportTransactionsHandler
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands the analytics page's export requests to the screen hosting it ([host]), and knows whether
 * an export is running (the exporting handler's own state).
 */
@Singleton
class ExportTransactionsCallback @Inject constructor(private val handler: ExportTransactionsHandler) {

    var host: analytics.ExportTransactionsCallback? = null

    val inProgress: Boolean get() = handler.isExportInProgress

    fun onExportRequested(status: ExportStatusCallback) {
        host?.onExportTransactions(status)
    }
}
