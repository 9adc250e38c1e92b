/*
 * Navigation the payment flow host must provide. P2PActivity implements it and picks the
 * confirmation variant from the error code.
 */
package com.telsalia.bigpay.ui.payment.p2p

import bo.FriendItem
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import jn.AmountError
import mvp.BaseRouter

interface P2PRouter : BaseRouter {
    fun closeScreen()
    fun openConfirmation(errorCode: ErrorCode?, friendItem: FriendItem)
    fun openSplitBillResult()
    fun showTransactionLimitError(error: AmountError)
}
