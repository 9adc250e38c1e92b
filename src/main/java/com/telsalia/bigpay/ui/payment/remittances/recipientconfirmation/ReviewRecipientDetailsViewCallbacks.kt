/*
 * View contract for the recipient review screen: the presenter pushes each value, such as dates,
 * amounts, bank, currency, purpose and reference, to a separate show method, and toggles progress,
 * field errors, empty state and the confirm button.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import sn.BankAccountInfo
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Date

interface ReviewRecipientDetailsViewCallbacks : NetworkView {

    fun showTransferDate(transferDate: LocalDate)
    fun showEmptyState()
    /**
     * Progress methods are restated from NetworkView, which this interface extends.
     */
    override fun showProgress()
    override fun hideProgress()
    fun showFieldError(errorMsg: Int, errorCode: String)
    fun showConfirmButton()
    fun showStatus(statusText: Int)
    fun showDate(date: Date)
    fun showDurationDays(confirmationTime: Int)
    fun showCurrency(currencyCode: String)
    fun showAddress(unionPayId: String)
    fun showAmount(amount: BigDecimal, tcs: Double, recipient: String?)
    fun showBankName(address: String)
    fun showCashPickupDetails()
    fun showInstitution(type: BankAccountInfo)
    fun showPurpose(alipayId: String)
    fun showRecipientMobile(phoneNumber: String)
    fun showReference(minutes: String)
    fun showSwiftCode(email: String)
    fun showTransferArrivalTime(minutes: String)
}
