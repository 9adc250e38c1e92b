package com.telsalia.bigpay.ui.signup.airasialink

import router.BaseRouter

/**
 * Both methods open external web pages whose URLs come from CurrencyConfig.
 */
interface LinkAirAsiaViewRouter : BaseRouter {
    fun openAirAsiaSiteLink()
    fun openAirAsiaHelp()
}
