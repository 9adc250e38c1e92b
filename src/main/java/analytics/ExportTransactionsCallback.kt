package analytics

import com.telsalia.bigpay.ui.main.analytics.export.ExportStatusCallback

/** The host of the analytics page: asked to export the user's transactions, reporting to [ExportStatusCallback]. */
interface ExportTransactionsCallback {
    fun onExportTransactions(exportStatusCallback: ExportStatusCallback)
}
