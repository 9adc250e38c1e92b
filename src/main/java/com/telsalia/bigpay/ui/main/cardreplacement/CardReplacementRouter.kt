/*
 * Screens the replacement presenter can open; CardReplacementActivity implements each one by
 * starting the matching activity.
 */
package com.telsalia.bigpay.ui.main.cardreplacement

import mvp.BaseRouter

interface CardReplacementRouter : BaseRouter {
    fun openPasscode()
    fun openNameOnCard()
    fun openActiveCardMain()
    fun openAddressEditor()
    fun openContactlessResult()
}
