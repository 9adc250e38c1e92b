/*
 * Exits from the reject screen: the failure screen or the main screen.
 */
package com.telsalia.bigpay.ui.splitbill.rejectRequest

import mvp.BaseRouter

interface RejectSplitBillViewRouter : BaseRouter {

  fun openFailedScreen()
  fun openMainScreen()
}
