/*
 * View actions for the send-money presenter: show items, show a disabled-feature or
 * unknown-card-status message, or open the balance or help screens.
 */
package com.telsalia.bigpay.ui.main.homeheader.sendmoney

import homesendmoney.SendMoneyItem
import mvp.ViewCallbacks

interface HomeSendMoneyViewCallbacks : ViewCallbacks {
    fun openBalanceView()
    fun showItems(items: List<SendMoneyItem>)
    fun showFeatureDisabled()
    fun showUnknownCardStatus()
    fun openHelp()
}
