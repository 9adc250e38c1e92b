package com.telsalia.bigpay.ui.payment.topup

import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.response.Transaction
import topup.AmountError
import payment.PaymentMethod
import mvp.BaseRouter
import java.math.BigDecimal

/**
 * Navigation targets of the top-up flow. Each method moves to one screen or goes back.
 */
interface TopUpRouter : BaseRouter {

    fun openSourceSelection()

    fun openPaymentSource(paymentMethod: PaymentMethod)

    fun openCardSelection(paymentMethod: PaymentMethod)

    fun openPaymentMethod(paymentMethod: PaymentMethod)

    fun openAmountScreen(amount: BigDecimal)

    fun goBack()

    fun openAddCard()

    fun openNewCard()

    fun openBankSelection(errorCode: ErrorCode)

    fun openHelp()

    fun openLogin()

    fun openConfirmation()

    fun openTopUpAmount(amountError: AmountError)

    fun openSuccess()

    /**
     * This takes a raw Int code that may be null, unlike the bank routes, which take ErrorCode.
     */
    fun openErrorScreen(errorCode: Int?)

    fun openTransactionStatus(transaction: Transaction)

    fun showTransactionDetails(transaction: Transaction, rxBindingClickTime: Int?)

    fun showTransactionReceipt(transaction: Transaction, rxBindingClickTime: Int?)

    fun openBankLogin(errorCode: ErrorCode)
}
