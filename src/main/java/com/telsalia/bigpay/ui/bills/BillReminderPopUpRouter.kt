package com.telsalia.bigpay.ui.bills

import x5.BaseRouter

interface BillReminderPopUpRouter : BaseRouter {
    /**
     * Ends the popup without opening the bills flow.
     */
    fun close()
    fun navigateToPayBills()
}
