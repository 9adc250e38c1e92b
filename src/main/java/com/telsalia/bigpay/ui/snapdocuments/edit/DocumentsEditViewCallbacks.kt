/*
 * Declares the screen-side actions of the document edit flow: button state, image, progress,
 * holder name, alerts and errors, on top of NetworkView.
 */
package com.telsalia.bigpay.ui.snapdocuments.edit

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface DocumentsEditViewCallbacks : NetworkView {
    fun setNextButtonEnabled(enabled: Boolean)
    fun showDocumentPreview(imagePath: String)
    fun showProgress(show: Boolean)
    fun showImageLoading(show: Boolean)
    fun showHolderName(name: String)
    fun showCountyUnavailableAlert()
    fun showErrorMessage(error: String)
}
