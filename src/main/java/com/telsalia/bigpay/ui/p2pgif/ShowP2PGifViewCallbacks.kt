/*
 * Lets the presenter hand a loaded transaction to the screen, besides the network view callbacks.
 */
package com.telsalia.bigpay.ui.p2pgif

import com.telsalia.bigpay.model.network.response.TransactionDetails
import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface ShowP2PGifViewCallbacks : NetworkView {

    fun showTransaction(transaction: TransactionDetails)

}
