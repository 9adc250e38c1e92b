/*
 * Navigation actions the presenter can trigger; the activity implements each one by opening a
 * screen or showing an error.
 */
package com.telsalia.bigpay.ui.accountverification

import mvp.BaseRouter

interface AccountVerificationRouter : BaseRouter {
    fun navigateToCardActivation()
    fun navigateToSetPinCode()
    fun navigateToCardActivationError()
    fun navigateToCardActivationDone()
    fun navigateToFaq()
}
