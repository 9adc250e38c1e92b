package com.telsalia.bigpay.ui.main.analytics.export

/** The screen that asked for a transactions export, told how the export goes. */
interface ExportStatusCallback {

    /** The export was asked of the server. */
    fun showExportStarted()

    /** The file is ready and is being handed on. */
    fun showExportReady()

    /** The export ended without a file. */
    fun hideExportDialog()

    /** Shows or hides the screen's busy indicator while the export runs. */
    fun setLoadingIndicator(visible: Boolean)
}
