/*
 * Declares the navigation targets that the recipient details flow can ask its router to open, each
 * taking the data that destination needs.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import com.telsalia.bigpay.model.network.interceptor.ErrorResponse
import jn.AmountError
import sn.LocalCountry
import sn.PaymentData
import sn.Recipient
import mvp.BaseRouter
import remittance.ChooserDataType as CashPickupInfo

interface RecipientDetailsRouter : BaseRouter {

    fun navigateToRecipientPicker(paymentData: PaymentData)
    fun navigateToCountryList(paymentData: PaymentData)
    fun navigateBack()
    fun navigateToWebUrl(url: String)
    /**
     * CashPickupInfo here is the import alias for remittance.ChooserDataType, not a separate type.
     */
    fun navigateToRecipientSummary(cashPickupInfo: CashPickupInfo)
    fun finishWithEditedRecipient(editRecipient: Recipient)
    fun openBankList()
    fun openEmployment()
    fun openPasscode()
    fun openTopUp(amount: Double)
    fun openTransferProcessingTime(transferTimeInfo: LocalCountry, estimationEnabled: Boolean, showInfo: Boolean)
}
