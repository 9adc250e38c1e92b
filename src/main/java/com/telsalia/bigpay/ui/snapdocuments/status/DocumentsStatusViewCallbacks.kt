/*
 * Declares the screen-side actions a documents status presenter can ask for: status labels, button
 * and retry visibility, loading and refresh indicators, list versus empty state, error and success
 * feedback, and navigation away. It extends the support callbacks and redeclares their
 * showProgress as an override.
 */
package com.telsalia.bigpay.ui.snapdocuments.status

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

/**
 * View callbacks for Documents Status operations
 */
interface DocumentsStatusViewCallbacks : BaseSupportViewCallbacks {
    fun showTitle(title: String)
    fun showStatus(status: String)
    fun showApproved()
    fun showPending()
    fun showCompleted()
    fun showRejected()
    fun showVerified()
    fun showSubmitted()
    override fun showProgress()

    fun setButtonVisible(visible: Boolean)
    fun setSubmitEnabled(enabled: Boolean)
    fun setRetryVisible(visible: Boolean)

    fun showDocumentNames(names: List<String>)

    fun setLoading(loading: Boolean)
    fun setRefreshing(refreshing: Boolean)
    fun showDocumentsList()
    fun showEmptyState()
    fun showSuccess()
    fun hideError()
    fun showNetworkError()
    fun showUploadError()

    fun finishScreen()
    fun navigateToHome()

    fun showMessage(message: String)
    fun hideLoading()

    fun showContactSupport()
}
