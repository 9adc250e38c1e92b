package com.telsalia.bigpay.ui.payment.remittances.receipt

import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Date
import sn.BankAccountInfo

/**
 * Display contract for the remittance receipt. Nullable parameters mean the value may be absent,
 * and the view has to cope with that.
 */
interface ReceiptRemittanceViewCallbacks : NetworkView {

    fun showAmount(transactionAmount: String?)

    /**
     * The Boolean controls visibility. The country code is passed even when the flag is hidden.
     */
    fun showFlag(flagVisibility: Boolean, countryCode: String)

    fun showRecipientName(recipientName: String)

    fun showStatus(showStatus: Boolean, status: String)

    fun showDate(date: Date?)

    fun showEmptyState()

    fun showRetryPrompt()

    fun showSuccess(showSuccess: Boolean, countryCode: String)

    fun showTransactionId(transactionId: String)

    fun showTransferDetails(destinationBankAccountInfo: BankAccountInfo?, transactionReference: String?, payoutModeDescription: String?)

    fun setBankAccountLabel(payoutMode: Int)

    fun showPurpose(purpose: String)

    fun showBeneficiary(payoutModeDescription: String?)

    fun showCompletionDate(completionDate: Date?)

    fun showBankName(bankName: String?)

    fun showShareOptions()

    fun showDownloadOption()

    fun showFee(transactionFee: String?)

    fun showConversion(exchangeRate: Double, sourceCurrencyCode: String, recipientCurrencyCode: String, amount: BigDecimal)

    fun showValueDate(valueDate: LocalDate?)

    fun showReference(transactionId: String?)

    fun hideReceiptProgress()

    /**
     * payoutModeId is a BigDecimal here, while setBankAccountLabel takes an Int payout mode.
     */
    fun showTransactionDetails(transactionDetails: TransactionDetails?, payoutModeId:BigDecimal)

    fun showLoading()

}
