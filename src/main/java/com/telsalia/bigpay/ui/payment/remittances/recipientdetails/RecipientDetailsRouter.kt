package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import jn.AmountError
import sn.LocalCountry
import sn.PaymentData
import sn.Recipient
import mvp.BaseRouter
import remittance.ChooserDataType as CashPickupInfo

/**
 * Navigation targets called from the recipient details flow.
 */
internal interface RecipientDetailsRouter : BaseRouter {

    fun navigateToRecipientPicker(paymentData: PaymentData)
    fun navigateToBankSelection(recipient: Recipient)
    fun navigateToAmountEntry(max: Double)
    /**
     * withAnimation and clearBackStack both default to false, so a call with only paymentData
     * keeps the back stack.
     */
    fun navigateToTransferInfo(
        paymentData: LocalCountry,
        withAnimation: Boolean = false,
        clearBackStack: Boolean = false
    )
    fun navigateToCountryList(paymentData: PaymentData)
    fun navigateToPaymentReview(paymentData: AmountError)
    fun navigateBack()
    fun navigateToHome()
    fun navigateToWebUrl(url: String)
    fun navigateToErrorScreen(error: ErrorResponse)
    fun navigateToRecipientSummary(cashPickupInfo: CashPickupInfo)
    fun navigateToContactSupport()
    fun navigateToSuccess()
}
