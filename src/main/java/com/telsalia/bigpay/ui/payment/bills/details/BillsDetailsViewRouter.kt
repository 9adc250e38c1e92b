/*
 * Extends BaseRouter with one navigation call that takes a Double amount.
 */
package com.telsalia.bigpay.ui.payment.bills.details

import mvp.BaseRouter

interface BillsDetailsViewRouter : BaseRouter {

    fun navigateToAmount(amount: Double)
}
