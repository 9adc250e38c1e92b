/*
 * Exits from the rejection failure screen: go to the main screen or close it.
 */
package com.telsalia.bigpay.ui.splitbill.rejectRequest

import mvp.BaseRouter

interface RejectSplitBillViewFailedRouter : BaseRouter {
  fun openMainScreen()
  fun closeScreen()
}
