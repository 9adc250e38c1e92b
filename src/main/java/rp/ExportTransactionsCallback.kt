package rp

import com.telsalia.bigpay.ui.main.analytics.export.ExportStatusCallback
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands the analytics page's export requests to the screen hosting it ([host]), and knows whether
 * an export is running: from the host's start until it reports the file ready or the dialog gone.
 */
@Singleton
class ExportTransactionsCallback @Inject constructor() {

    var host: analytics.ExportTransactionsCallback? = null

    @Volatile var inProgress = false
        private set

    fun onExportRequested(status: ExportStatusCallback) {
        val host = host ?: return
        host.onExportTransactions(object : ExportStatusCallback by status {
            override fun showExportStarted() {
                inProgress = true
                status.showExportStarted()
            }

            override fun showExportReady() {
                inProgress = false
                status.showExportReady()
            }

            override fun hideExportDialog() {
                inProgress = false
                status.hideExportDialog()
            }
        })
    }
}
