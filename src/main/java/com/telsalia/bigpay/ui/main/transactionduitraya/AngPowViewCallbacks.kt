/*
 * Extends NetworkView with one callback that hands the view a greeting, which may be null.
 */
package com.telsalia.bigpay.ui.main.transactionduitraya

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface AngPowViewCallbacks : NetworkView {
    fun setGreeting(greeting: String?)
}
