/*
 * Navigation targets from the additional recipient details screen: country picker, dashboard, the
 * recipient step carrying payment and transfer data, and back.
 */
package com.telsalia.bigpay.ui.payment.remittances.additionalrecipientdetails

import sn.InternationalTransferData
import sn.PaymentData
import mvp.BaseRouter

interface AdditionalRecipientDetailsRouter : BaseRouter {
    fun openCountryPicker()
    fun navigateToDashboard()

    fun navigateToRecipientStep(paymentData: PaymentData, transferData: InternationalTransferData)

    fun navigateBack()
}
