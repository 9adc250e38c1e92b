/*
 * Lists the calls a receipt presenter makes on its view, on top of NetworkView. Each call either
 * pushes one piece of a finished transfer, such as names, ids, amounts, dates or status, or
 * switches a screen state such as loading, empty, retry, share or download.
 */
package com.telsalia.bigpay.ui.payment.remittances.receipt

import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Date
import sn.BankAccountInfo

interface ReceiptRemittanceViewCallbacks : NetworkView {



    fun showRecipientName(recipientName: String)



    fun showEmptyState()

    fun showRetryPrompt()


    fun showTransactionId(transactionId: String)

    /**
     * Any of the three arguments may be null, so implementations must cope with a missing account,
     * reference or payout description.
     */
    fun showTransferDetails(destinationBankAccountInfo: BankAccountInfo?, transactionReference: String?, payoutModeDescription: String?)

    fun setBankAccountLabel(payoutMode: Int)

    fun showPurpose(purpose: String)




    fun showShareOptions()

    fun showDownloadOption()







    fun showLoading()
    fun hideProgress5()
    fun showAmount(phoneNumber: String)
    fun showBankName(unionPayId: String)
    fun showBeneficiary(email: String)
    fun showCompletionDate(date: Date)
    /**
     * The fee comes as a Double, while total is a nullable BigDecimal. transactionId may also be
     * null.
     */
    fun showConversion(
            fee: Double,
            to: String,
            transactionId: String?,
            total: BigDecimal?,
        )
    fun showFee(alipayId: String)
    /**
     * showFlag, showStatus and showStatusNotice share one shape: a visibility flag plus a nullable
     * status string.
     */
    fun showFlag(visible: Boolean, branchStatus: String?)
    fun showReference(ibanNumber: String)
    fun showStatus(visible: Boolean, branchStatus: String?)
    fun showStatusNotice(visible: Boolean, branchStatus: String?)
    fun showTransactionDetails(data: TransactionDetails, rate: BigDecimal)
    fun showTransferTimestamp(transferTimestamp: Date)
    fun showValueDate(dateOfBirth: LocalDate)
}
