/*
 * Single-method view contract: the presenter hands the picker its items to show.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientdetails

import sn.ChooserItem
import mvp.ViewCallbacks

interface DataChoosingViewCallbacks : ViewCallbacks {

    fun showItems(items: List<ChooserItem>)

}
