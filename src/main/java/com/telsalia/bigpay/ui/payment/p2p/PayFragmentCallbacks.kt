/*
 * Lists what the pay form view must support: entering an amount and note, showing fee, limit,
 * balance and total, asking for a passcode, confirming, and reporting success or failure. Most
 * members come in show and hide pairs that toggle one part of the form.
 */
package com.telsalia.bigpay.ui.payment.p2p

import failure.PaymentFailure
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal

interface PayFragmentCallbacks : NetworkView {
    fun showAmountInput()
    fun showNoteInput()
    fun hideAmountInput()
    fun showFee(fee: Double)
    fun showContinueButton()
    fun showLimit(limit: Double)
    fun showBalance(balance: Double)
    fun hideKeyboard()
    fun showKeyboard()
    fun setContinueEnabled(enabled: Boolean)
    fun showPayButton()
    fun hidePayButton()
    fun showLoading()
    fun hideLoading()
    fun showDiscardDialog()
    fun showTotal(total: BigDecimal)
    fun clearError()
    fun showFriendName()
    fun hideFriendName()
    fun showNote(note: String)
    /**
     * Redeclared without a body, so any default NetworkView gives these is dropped and each
     * implementer must supply its own.
     */
    override fun showProgress()
    override fun hideProgress()
    fun showFailure(failure: PaymentFailure)
    fun showSuccessMessage()
    fun showTitle(text: String)
    fun showPasscodePrompt()
    fun hidePasscodePrompt()
    fun isPasscodeRequired(): Boolean
    fun showConfirmButton()
    fun hideConfirmButton()
    fun clearInputs()
    fun showCancelButton()
    fun hideCancelButton()
    fun showReference()
    fun showReferenceText(reference: String)
    fun showMemo(memo: String)
    fun showRetry()
    fun hideRetry()
    fun showCurrency(currency: String)
    fun setAmount(amount: Double)
    fun showEmptyState()
    fun hideEmptyState()
    fun showReview()
    fun hideReview()
}
