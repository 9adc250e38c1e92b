/*
 * Lists the navigation and result screens a top-up flow can drive. These cover choosing a bank or
 * passcode, the cash top-up flow, credit card fee notices, and success, pending, failure and error
 * screens for both top-ups and payments. They also cover auto top-up changes and closing. The
 * initial top-up has its own variants for completion, failure and error.
 */
package com.telsalia.bigpay.ui.payment.topup

import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import jn.AmountError
import mvp.BaseRouter
import java.math.BigDecimal
import wn.AutoTopUpPreferences

interface TopUpRouter : BaseRouter {

    fun openBankSelection()

    fun openPasscode()

    fun openCashTopUp(amount: String)

    fun openCashTopUpFaq()

    fun openCashTopUpSuccess()

    fun showCreditCardFeeInfo(creditCardFeeTopUpLimit: BigDecimal)

    /**
     * Takes the fee limit plus a callback for the caller to run when the dialog is dismissed.
     */
    fun showCreditCardFeeDialog(limit: BigDecimal, autoShown: Boolean, onDismiss: () -> Unit)

    fun showTransactionLimitError(limit: AmountError)

    fun showTopUpSuccess(transaction: Transaction, noteResId: Int?)

    fun showPaymentSuccess(transaction: Transaction, noteResId: Int?)

    fun onInitialTopUpComplete(transaction: Transaction)

    fun onAutoTopUpCreated(preferences: AutoTopUpPreferences?)

    fun onAutoTopUpActivated(preferences: AutoTopUpPreferences?)

    fun onAutoTopUpDeactivated(preferences: AutoTopUpPreferences?)

    fun showTopUpPending()

    fun showPaymentPending()

    fun showNetworkError()

    fun showPaymentNetworkError()

    fun showTopUpFailed(descriptionResId: Int?)

    fun showInitialTopUpFailed()

    fun showTopUpError(errorCode: ErrorCode?)

    fun showInitialTopUpError(errorCode: ErrorCode?)

    fun close()
}
