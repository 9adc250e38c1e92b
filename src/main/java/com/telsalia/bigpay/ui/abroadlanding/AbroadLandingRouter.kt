/*
 * Navigation contract for the abroad landing screen: close it, or open tips.
 */
package com.telsalia.bigpay.ui.abroadlanding

import mvp.BaseRouter

interface AbroadLandingRouter : BaseRouter {
    fun closeScreen()

    fun openTips()
}
