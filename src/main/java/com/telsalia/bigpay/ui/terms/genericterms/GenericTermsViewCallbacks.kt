/*
 * Network-aware view that fills in the required or generic terms text.
 */
package com.telsalia.bigpay.ui.terms.genericterms

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface GenericTermsViewCallbacks : NetworkView {
    fun showRequiredTerms()
    fun showGenericTerms()
}
