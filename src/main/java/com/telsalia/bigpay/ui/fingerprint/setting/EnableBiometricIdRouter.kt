/*
 * Navigation a biometric-setup screen offers: terms, registration completion, finishing.
 */
package com.telsalia.bigpay.ui.fingerprint.setting

import mvp.BaseRouter

interface EnableBiometricIdRouter : BaseRouter {

    fun openTerms()

    fun showRegistrationComplete()

    fun finishFlow()

}
