/*
 * Lists the screens and the dialog the server-selection presenter can send the user to.
 */
package com.telsalia.bigpay.ui.signup.server

import mvp.BaseRouter

interface SelectServerRouter : BaseRouter {
    fun navigateToPhoneNumber()
    fun openPhoneNumberAlt()
    fun showUpdateDialog()
    fun openUnsupportedLocation(countryCode: String)
}
