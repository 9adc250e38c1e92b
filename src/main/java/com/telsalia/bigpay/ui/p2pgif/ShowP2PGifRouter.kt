/*
 * Navigation the P2P GIF presenter can ask of its screen: closing it.
 */
package com.telsalia.bigpay.ui.p2pgif

import mvp.BaseRouter

interface ShowP2PGifRouter : BaseRouter {

    fun close()

}
