/*
 * Declares the country-code actions the server-selection presenter can ask its view to perform.
 */
package com.telsalia.bigpay.ui.signup.server

import mvp.ViewCallbacks

interface SelectServerCallbacks : ViewCallbacks {
    fun onCountryCodeSelected(countryCode: String)
    fun showCountryConfirmation(countryCode: String)
}
