/*
 * Defines what the biometric verification view exposes to its presenter: the hosting fragment,
 * plus hooks to show errors, success and progress.
 */
package com.telsalia.bigpay.ui.fingerprint.verification

import androidx.fragment.app.Fragment
import mvp.ViewCallbacks

interface BiometricVerificationViewCallbacks : ViewCallbacks {
    val hostFragment: Fragment
    fun showError()
    fun onVerificationSucceeded()
    fun showProgress()
    fun hideProgress()
}
