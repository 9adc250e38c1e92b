/*
 * Navigation contract for the amount step, which moves on with the entered amount and note.
 */
package com.telsalia.bigpay.ui.splitbill.amount

import mvp.BaseRouter

interface SplitBillAmountRouter : BaseRouter {

  fun openNextScreen(amount: Double, note: String)
}
