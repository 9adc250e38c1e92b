/*
 * View contract for linking an AirAsia account, reporting a plain or detailed link outcome and
 * toggling loading display.
 */
package com.telsalia.bigpay.ui.signup.airasialink

import com.telsalia.bigpay.ui.errorhandling.NetworkView

import navigation.LinkSuccessResult

interface LinkAirAsiaViewCallbacks : NetworkView {
    fun showLinkSuccess()
    fun showLinkResult(linkSuccessResult: LinkSuccessResult)

    fun setLoadingVisible(visible: Boolean)
    fun showLoadingDialog()
}
