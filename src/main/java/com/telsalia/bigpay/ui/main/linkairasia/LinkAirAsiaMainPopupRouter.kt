/*
 * Navigation callbacks that LinkAirAsiaPresenter triggers on the link popup activity.
 */
package com.telsalia.bigpay.ui.main.linkairasia

import mvp.BaseRouter

interface LinkAirAsiaMainPopupRouter : BaseRouter {

    fun navigateToLinkAccount()

    fun close()

}
