/*
 * Declares the single callback through which the supported-banks screen receives its list.
 */
package com.telsalia.bigpay.ui.payment.remittances.supportedbanks

import sn.ChooserItem
import mvp.ViewCallbacks

interface SupportedBanksViewCallback : ViewCallbacks {

    fun showBanks(banks: List<ChooserItem>)
}
