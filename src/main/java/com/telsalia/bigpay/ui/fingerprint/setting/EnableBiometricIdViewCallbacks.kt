/*
 * View calls for biometric setup: a setup prompt, no-support handling, and enable result or
 * status.
 */
package com.telsalia.bigpay.ui.fingerprint.setting

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

interface EnableBiometricIdViewCallbacks : BaseSupportViewCallbacks {

    fun showEnableDialog()

    fun showNotSupported()

    fun onEnableResult(enabled: Boolean)

    fun onEnableStatus(enabled: Boolean)

}
