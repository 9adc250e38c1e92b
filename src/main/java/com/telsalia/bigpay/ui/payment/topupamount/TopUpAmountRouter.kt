/*
 * Navigation from the amount step: open a web page or the confirmation.
 */
package com.telsalia.bigpay.ui.payment.topupamount

import jn.AmountError
import mvp.BaseRouter

interface TopUpAmountRouter : BaseRouter {
    fun openWebPage(url: String?)
    fun openTopUpConfirm(amountError: AmountError)
}
