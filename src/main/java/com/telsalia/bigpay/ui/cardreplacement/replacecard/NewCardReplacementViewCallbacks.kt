/*
 * Screen updates the card replacement presenter drives for the reason and the send button.
 */
package com.telsalia.bigpay.ui.cardreplacement.replacecard

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface NewCardReplacementViewCallbacks : NetworkView {

    fun showReason(reason: String)

    fun enableSendButton()

    fun updateSendButton(isTopup: Boolean)
}
