/*
 * Navigation contract that opens external AirAsia site and help pages.
 */
package com.telsalia.bigpay.ui.signup.airasialink

import mvp.BaseRouter

interface LinkAirAsiaViewRouter : BaseRouter {
    fun openAirAsiaSiteLink()
    fun openAirAsiaHelp()
}
