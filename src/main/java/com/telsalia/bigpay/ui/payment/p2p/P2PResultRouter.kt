/*
 * Lets a presenter ask the host of the result screen to close it.
 */
package com.telsalia.bigpay.ui.payment.p2p

import mvp.BaseRouter

interface P2PResultRouter : BaseRouter {
    fun closeResult()
}
