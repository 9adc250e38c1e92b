/*
 * Declares the single navigation step a biometric verification screen's router must provide.
 */
package com.telsalia.bigpay.ui.fingerprint.verification

import mvp.BaseRouter

interface BiometricVerificationRouter : BaseRouter {
    fun navigateToNext()
}
