package com.telsalia.bigpay.ui.bills

import wm.RemittanceTransfer
import x5.ViewCallbacks

interface BillReminderPopUpCallbacks : ViewCallbacks {
    fun showSingleBill(savedBillCompanyShort: RemittanceTransfer)
    /**
     * The activity reads the first two entries, so pass at least two.
     */
    fun showBills(companies: Array<RemittanceTransfer>)
}
