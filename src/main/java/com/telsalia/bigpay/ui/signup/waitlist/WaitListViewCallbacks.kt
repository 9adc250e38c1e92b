/*
 * Network-aware view contract the wait-list presenter uses to switch panels and trigger
 * submission.
 */
package com.telsalia.bigpay.ui.signup.waitlist

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface WaitListViewCallbacks : NetworkView {
    fun showAddForm()
    fun showAlreadyInWaitList()
    fun submitRequest()
}
