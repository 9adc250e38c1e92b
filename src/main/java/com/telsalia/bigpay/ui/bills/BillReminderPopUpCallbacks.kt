/*
 * These are the rendering calls the reminder presenter makes, for one saved bill or for several.
 */
package com.telsalia.bigpay.ui.bills

import wm.RemittanceTransfer
import mvp.ViewCallbacks

interface BillReminderPopUpCallbacks : ViewCallbacks {
    fun showSingleBill(savedBillCompanyShort: RemittanceTransfer)
    fun showBills(companies: Array<RemittanceTransfer>)
}
