/*
 * View side of the top-up screen. Callers ask it for the starting stage, switch the payment method
 * per stage, style the toolbar and toggle the keyboard and location. It also shows blocked, limit
 * and not-permitted messages and reports auto top-up saves and top-up outcomes for logging. The
 * initial card and bank top-ups each have started, succeeded and failed hooks.
 */
package com.telsalia.bigpay.ui.payment.topup

import androidx.annotation.StringRes
import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import et.TopUpStage
import sv.SourceType

interface TopUpViewCallbacks : BaseSupportViewCallbacks {

    fun getInitialStage(): TopUpStage

    fun showPaymentMethod(newStage: TopUpStage)

    fun logStageScreen(stage: TopUpStage)

    fun showCardIssuerCountryBlocked()

    fun showChatError()

    fun showCreditLimitReached(allowedAmount: String)

    /**
     * proceedOption and helpOption are nullable, so either choice may be absent.
     */
    fun showTopUpNotPermitted(showProceedOption: Boolean, proceedOption: String?, helpOption: String?)

    fun setToolbarDark(@StringRes stringId: Int, hideBackButton: Boolean)

    fun setToolbarTransparent(@StringRes stringId: Int, hideBackButton: Boolean)

    fun setAutoTopUpRedDotVisible(visible: Boolean)

    fun setAutoTopUpCard(card: TopUpSourceCard)

    fun toggleKeyboard(show: Boolean)

    fun refreshLocation()

    fun sendLocation()

    fun onSourceSelected(source: SourceType)

    fun onAutoTopUpSaved(success: Boolean)

    fun logTopUpSuccess()

    fun logTopUpFailure(reason: String?)

    fun onInitialCardTopUpStarted()

    fun onInitialCardTopUpSucceeded()

    fun onInitialCardTopUpFailed()

    fun onInitialBankTopUpStarted()

    fun onInitialBankTopUpSucceeded()

    fun onInitialBankTopUpFailed()
}
