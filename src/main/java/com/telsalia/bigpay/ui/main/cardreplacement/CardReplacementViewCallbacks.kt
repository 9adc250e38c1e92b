/*
 * UI updates that the replacement presenter drives: fee description, shipping address, and a
 * progress indicator that showProgress and hideProgress2 toggle.
 */
package com.telsalia.bigpay.ui.main.cardreplacement

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface CardReplacementViewCallbacks : NetworkView {
    fun showReplacementDescription(amount: String)

    fun showShipAddress(addressInfo: String)

    override fun showProgress()
    fun hideProgress2()

}
