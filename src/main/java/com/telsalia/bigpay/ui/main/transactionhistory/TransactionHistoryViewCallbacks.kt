/*
 * Lists the display calls a transaction history presenter makes on its view: paged items, loading,
 * refresh and empty states, hide and unhide confirmations, remittance availability notices,
 * gesture navigation and the hidden-transactions mode, on top of NetworkView's members.
 */
package com.telsalia.bigpay.ui.main.transactionhistory

import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemDb
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import sv.GestureType
import t1.PagedResult

interface TransactionHistoryViewCallbacks : NetworkView {
    fun showItems(items: PagedResult<ActivityItemDb>)
    fun showHideConfirmation()
    fun onListEmpty()
    fun showUnhideConfirmation()
    fun hideRefreshing()
    fun showNoResults()
    fun showCountyUnavailableAlert()
    fun showRemittanceUnavailableMessage()
    fun showRemittanceUnavailable()
    fun showLoading()
    fun showNoTransactions()
    fun showForeignWorkerUnavailable()
    fun navigateByGesture(gestureType: GestureType)
    fun setHiddenTransactionFlow(hidden: Boolean)
}
