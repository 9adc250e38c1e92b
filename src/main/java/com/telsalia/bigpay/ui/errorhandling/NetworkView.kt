package com.telsalia.bigpay.ui.errorhandling

import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.reminder.ReminderView

/**
 * Contract for screens doing network work: progress display, error display and messages chosen per
 * ErrorCode.
 */
interface NetworkView : ReminderView {

    /**
     * Show an error dialog view.
     */
    fun showErrorDialog()

    /**
     * Shows a message supplied by the caller, unlike showErrorDialog, which takes none.
     */
    fun showError(errorMessage: String)

    /**
     * Notify the user that the operation has finished.
     */
    fun hideProgress()

    /**
     * Get the default network error message.
     */
    fun getNetworkErrorMessage(): String

    /**
     * Get the default server error message.
     */
    fun getServerErrorMessage(): String

    /**
     * Show a progress dialog.
     */
    fun showProgress()

    fun setProgressVisibility(visible: Boolean)

    /**
     * Get the message for the given error code.
     */
    fun getErrorMessage(errorCode: ErrorCode): String
}
