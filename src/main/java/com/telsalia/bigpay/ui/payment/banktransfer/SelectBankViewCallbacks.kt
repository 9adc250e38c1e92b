/*
 * Display operations the bank-selection screen offers its presenter: swap between progress and
 * list, toggle a busy indicator, and fill the list of banks.
 */
package com.telsalia.bigpay.ui.payment.banktransfer

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank

interface SelectBankViewCallbacks : NetworkView {

    fun showContent()

    override fun showProgress()
    fun setBusy(flag: Boolean)

    fun showBanks(banks: List<TopUpSourceBank>)
}
