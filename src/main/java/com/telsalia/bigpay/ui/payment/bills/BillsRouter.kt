package com.telsalia.bigpay.ui.payment.bills

import billing.BillCompany
import mvp.BaseRouter
import jn.AmountError

/**
 * Navigation interface for Bills.
 */
interface BillsRouter : BaseRouter {

    /**
     * Finish the Bills flow.
     */
    fun finishFlow(createVoucher: Boolean = false)


    /**
     * Open payment methods.
     */
    fun openPaymentMethods()

    /**
     * Open the account number help page for a bill company.
     */
    fun openAccountNumberHelp(company: BillCompany)

    /**
     * Unlike finishFlow, this takes no createVoucher flag.
     */
    fun exit()

    fun openFlow(error: AmountError)
}
