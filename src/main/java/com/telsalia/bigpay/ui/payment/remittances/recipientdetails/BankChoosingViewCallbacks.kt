/*
 * Bank picker view contract: build the list, fill it, title it, and return the selected bank.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import sn.ChooserItem
import mvp.ViewCallbacks
import remittance.BankListItem

interface BankChoosingViewCallbacks : ViewCallbacks {

    fun showBankList()
    fun showBanks(listOfAllBanks : List<BankListItem>)
    fun showListTitle(name: String)

    fun onBankSelected(item: ChooserItem)

}
