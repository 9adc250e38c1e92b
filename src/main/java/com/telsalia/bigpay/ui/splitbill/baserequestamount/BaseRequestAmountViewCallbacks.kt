/*
 * Shared view contract for request-amount screens: show a request transaction, confirm an amount
 * as BigDecimal with its currency code, toggle progress, and show network errors.
 */
package com.telsalia.bigpay.ui.splitbill.baserequestamount

import com.telsalia.bigpay.model.network.response.Transaction as HomeTransactionsDaoImpl
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal

interface BaseRequestAmountViewCallbacks : NetworkView {

  fun showRequest(transaction: HomeTransactionsDaoImpl)
  fun showAmountConfirmation(amount: BigDecimal, currencyCode: String)
  /**
   * delayMillis defaults to 0, so callers may leave it out.
   */
  fun showProgressbar(show: Boolean, delayMillis: Long = 0)
  override fun showError(message: String)
}
