/*
 * Navigation the pay form can request: opening confirmation, the amount editor with an optional
 * error, a wallet top-up for an amount, and continuing with a fee and mode, either of which may be
 * null.
 */
package com.telsalia.bigpay.ui.payment.p2p

import pay.PayFragmentOptions
import pay.PayRequest
import jn.AmountError
import mvp.BaseRouter
import p2pflow.P2PMode

interface PayFragmentRouter : BaseRouter {
    fun openPayConfirmation(payRequest: PayRequest)
    fun openAmountEditor(error: AmountError?)
    fun topUpWallet(amount: Double)
    fun continuePayment(amount: Double, transferFee: PayFragmentOptions.Fee?, mode: P2PMode?)
}
