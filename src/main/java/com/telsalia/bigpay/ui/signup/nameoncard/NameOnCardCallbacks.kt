/*
 * Display operations the name-on-card presenter calls on its view, on top of NetworkView.
 */
package com.telsalia.bigpay.ui.signup.nameoncard

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface NameOnCardCallbacks : NetworkView {
  fun showShippingAddress(shippingAddress: String)
  fun showProvidedName(providedName: String)
  fun showEnvelope()
}
