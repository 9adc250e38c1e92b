/*
 * Display contract for the split-bill amount step: note, amount, currency code, allowed BigDecimal
 * range and loading state, plus showing or resetting the input.
 */
package com.telsalia.bigpay.ui.splitbill.amount

import java.math.BigDecimal
import mvp.ViewCallbacks

interface SplitBillAmountView : ViewCallbacks {

  fun showNote(note: String)
  fun showAmount(amount: Double)
  fun showContinueButton()
  fun showAmountInput()
  fun resetAmount()
  fun showLoadingState()
  fun hideLoadingState()
  fun showAmountFields()
  fun showCurrencyCode(code: String)
  fun showAmountRange(min: BigDecimal, max: BigDecimal)
}
