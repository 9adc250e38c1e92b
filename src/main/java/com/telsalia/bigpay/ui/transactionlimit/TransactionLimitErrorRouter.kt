/*
 * Navigation actions the limit-error presenter can request from its screen.
 */
package com.telsalia.bigpay.ui.transactionlimit

import mvp.BaseRouter
import java.math.BigDecimal

interface TransactionLimitErrorRouter : BaseRouter {
  fun cancelAndFinish()
  fun openActiveCardMain()
  fun returnLimitResult()
  fun openWalletInFlutter(walletBalance: BigDecimal)
}
