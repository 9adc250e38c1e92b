/*
 * Lists the destinations the payments tab can open, as a BaseRouter with no state; what each call
 * does is left to the implementing class.
 */
package com.telsalia.bigpay.ui.main.payments

import mvp.BaseRouter
import `in`.TransactionItem

interface PaymentsTabRouter : BaseRouter {
    fun navigateToTransfers()
    fun navigateToBills()
    fun navigateToCards()
    fun navigateToDeposits(params: Map<String, String>)
    /**
     * Callers may leave out params, which then defaults to an empty map; navigateToDeposits has no
     * such default and always needs a map.
     */
    fun navigateToLoans(params: Map<String, String> = emptyMap())
    fun navigateToStatements()
    fun navigateToCharges()
    fun navigateToInvestments()
    fun navigateToTransaction(item: TransactionItem)
    fun navigateToPage(page: String)
    fun navigateToUrl(url: String)
    fun navigateToProfile()
    fun navigateToSettings()
    fun navigateToHelp()
    fun navigateToNotifications()
    fun navigateToSearch()
    fun navigateToHome()
    fun navigateToBack()
    fun navigateToOverview()
    fun navigateToMore()
}
