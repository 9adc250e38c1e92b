/*
 * Navigation out of the remittance amount screen, covering purpose, recipients, payment method,
 * currency, confirmation, rate detail, transfer info and recipient details, plus an amount error
 * display.
 */
package com.telsalia.bigpay.ui.payment.remittances.amount

import jn.AmountError
import sn.InternationalTransferData
import sn.LocalCountry
import sn.Recipient
import mvp.BaseRouter

interface RemittanceAmountRouter : BaseRouter {
    fun navigateToPurpose()
    fun navigateToRecipientList()
    fun navigateToPaymentMethod()
    fun navigateToCurrencyPicker()
    fun navigateToConfirmation(transferData: InternationalTransferData)
    fun navigateToRateDetail(value: Double)
    fun showAmountError(amountError: AmountError)
    /**
     * Callers may omit the recipient, and it is then passed as null.
     */
    fun navigateToTransferInfoStep(transferData: InternationalTransferData, recipient: Recipient? = null)
    fun navigateBack()
    fun navigateToRecipientDetails(
            internationalTransferData: InternationalTransferData,
            recipient: Recipient?
        )
}
