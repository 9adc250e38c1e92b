/*
 * Declares every navigation target of the recipient review step: back, edit, dashboard, recipient
 * list, transfer confirmation, OTP, and the success or failure screens that close a transfer.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation

import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import com.telsalia.bigpay.model.network.response.TransactionDetails
import sn.LocalCountry
import mvp.BaseRouter

interface ReviewRecipientDetailsRouter : BaseRouter {

    fun navigateToRecipientEdit()
    fun navigateToDashboard()
    fun navigateToRecipientList()
    fun navigateToTransferConfirmation(country: LocalCountry, nextButtonHolder: Boolean, setFrom: Boolean)
    fun navigateToTransferSuccessScreen(transactionDetails: TransactionDetails)
    fun navigateToTransferFailScreen(errorResponse: TransactionDetails.TransactionErrorCodes)
    /**
     * The error is optional, so a general failure can be shown with no server response.
     */
    fun navigateToTransferFailScreenGeneralError(errorResponse: ErrorResponse? = null)
    fun navigateBack()
    fun navigateToOtpScreen(isEdit: Boolean)
}
