package com.telsalia.bigpay.ui.splitbill.baserequestamount

import transactions.HomeTransactionsDaoImpl
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal

interface BaseRequestAmountViewCallbacks : NetworkView {

  fun showRequest(transaction: HomeTransactionsDaoImpl)
  fun showAmountConfirmation(amount: BigDecimal, currencyCode: String)
  /**
   * delayMillis defaults to 0, so callers that omit it ask for an immediate change.
   */
  fun showProgressbar(show: Boolean, delayMillis: Long = 0)
  fun showError(message: String)
}
