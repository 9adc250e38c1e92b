/*
 * These are the navigation actions the reminder presenter triggers: dismiss the popup or go to
 * bill payment.
 */
package com.telsalia.bigpay.ui.bills

import mvp.BaseRouter

interface BillReminderPopUpRouter : BaseRouter {
    fun close()
    fun navigateToPayBills()
}
