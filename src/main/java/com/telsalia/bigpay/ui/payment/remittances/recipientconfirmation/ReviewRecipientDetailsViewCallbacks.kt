package com.telsalia.bigpay.ui.payment.remittances.recipientconfirmation

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import sn.BankAccountInfo
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Date

interface ReviewRecipientDetailsViewCallbacks : NetworkView {

    fun showRecipientName(recipientName: String?)
    fun showRecipientBankDetails(bankAccountInfo: BankAccountInfo)
    fun showBankName(bankName: String?)
    fun showAccountNumber(accountNumber: String?)
    fun showAddress(address: String?)
    fun showSwiftCode(swiftCode: String?)
    /**
     * amountToSend may be null, while exchangeRate is a plain Double and localCurrency is always
     * required.
     */
    fun showAmount(amountToSend: BigDecimal?, exchangeRate: Double, localCurrency: String)
    fun showPurpose(purpose: String?)
    fun showReference(transferReference: String?)
    fun showTransferDate(transferDate: LocalDate)
    fun showEmptyState()
    override fun showProgress()
    override fun hideProgress()
    fun showFieldError(errorMsg: Int, errorCode: String)
    fun showConfirmButton()
    fun showStatus(statusText: Int)
    fun showDate(date: Date)
    fun showDurationDays(confirmationTime: Int)
    fun showCurrency(currencyCode: String)
}
