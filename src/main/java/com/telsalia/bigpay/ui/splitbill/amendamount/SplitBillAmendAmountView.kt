/*
 * Declares the UI operations that can be driven on the screen for amending split-bill amounts:
 * bill, requester and participant details, total and remaining amounts, validation errors for the
 * entered amount, dialogs, keyboard and button state, and the result of the amend request. It
 * extends ViewCallbacks and NetworkView, and it re-declares NetworkView's string-message showError
 * as part of this contract.
 */
package com.telsalia.bigpay.ui.splitbill.amendamount

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import billparticipants.Participant
import billsummary.ParticipantSummary
import mvp.ViewCallbacks

interface SplitBillAmendAmountView : ViewCallbacks, NetworkView {

  fun showBillDetails()
  override fun showError(message: String)
  fun showProgress(visible: Boolean)
  fun setSubmitting(inProgress: Boolean)
  fun clearInput()
  /**
   * Amounts in this view are Double, unlike the BigDecimal used by the receipt view and the
   * amount-range view.
   */
  fun setTotalAmount(amount: Double)
  fun showParticipants(participants: ParticipantSummary)
  fun setRemainingAmount(amount: Double)
  fun showParticipantList(participants: List<Participant>)
  fun showParticipantCount(count: Int)
  fun showCurrencyCode(code: String)
  fun showBillTitle(title: String)
  fun showRemainingAmountText(text: String)
  fun showRequesterName(name: String)
  fun showAmountExceedsTotalError()
  fun showZeroAmountError()
  /**
   * A single hide call clears whichever amount error is showing, whether it is the exceeds-total,
   * zero, minimum or maximum one.
   */
  fun hideAmountError()
  fun showSplitEquallyOption()
  fun hideSplitEquallyOption()
  fun showConfirmDialog()
  fun dismissConfirmDialog()
  fun enableDoneButton()
  fun disableDoneButton()
  fun showKeyboard()
  fun hideKeyboard()
  fun showRemainingAmount()
  fun hideRemainingAmount()
  fun showAmendSuccess()
  fun showAmendFailure()
  fun closeScreen()
  fun showMinimumAmountError()
  fun showMaximumAmountError()
  fun resetParticipantAmounts()
  fun showEmptyParticipants()
  fun highlightInvalidAmounts()
  fun scrollToTop()
  fun showDiscardChangesDialog()
}
