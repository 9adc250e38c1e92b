/*
 * Declares the navigation the OS deprecation popup performs: closing itself and opening an info
 * URL.
 */
package com.telsalia.bigpay.ui.osdeprecation

import mvp.BaseRouter

interface OSDeprecationPopUpRouter : BaseRouter {

    fun closeScreen()

    fun openInfoUrl(osInfoURL: String)
}
