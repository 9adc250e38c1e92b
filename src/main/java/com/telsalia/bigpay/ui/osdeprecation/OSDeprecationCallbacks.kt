/*
 * Declares the two ways the OS deprecation popup can present its message: with a deprecation date,
 * or as a minimum version.
 */
package com.telsalia.bigpay.ui.osdeprecation

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface OSDeprecationCallbacks : NetworkView {

    fun showDeprecationDate(newMinimumAndroidVersion: String, deprecationDate: String)

    fun showMinimumVersion(newMinimumAndroidVersion: String, isMandatory: Boolean)
}
