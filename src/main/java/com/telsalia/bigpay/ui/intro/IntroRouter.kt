/*
 * Navigation contract for the intro screen, implemented by IntroActivity.
 */
package com.telsalia.bigpay.ui.intro

import mvp.BaseRouter

interface IntroRouter : BaseRouter {
    fun openServerSelection()
    fun openFlutterApp()
    fun openHome()
    fun requestPasscode()
    fun openServerPicker()
    fun hideRegistrationScreen()

}
