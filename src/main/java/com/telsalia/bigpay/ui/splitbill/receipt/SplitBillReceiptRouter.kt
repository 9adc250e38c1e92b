/*
 * Navigation contract for the split-bill receipt, whose only exit leads to the home screen.
 */
package com.telsalia.bigpay.ui.splitbill.receipt

import mvp.BaseRouter

interface SplitBillReceiptRouter : BaseRouter {

  fun openHome()
}
