/*
 * Operations the proof-of-address presenter calls on its screen, alongside NetworkView's.
 */
package com.telsalia.bigpay.ui.signup.proofofaddress

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface ProofOfAddressCallbacks : NetworkView {
    fun startImageCapture()
    fun showLoadedDocument(path: String)
    fun showAddDocumentState()
    fun disableSubmit()
    fun enableSubmit()
}
