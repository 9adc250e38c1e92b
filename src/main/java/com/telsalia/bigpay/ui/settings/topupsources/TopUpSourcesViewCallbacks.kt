/*
 * View contract for the top-up sources screen, through which the caller shows the source list and
 * card details and drives pull-to-refresh, confirmation dialogs, loading, messages and errors.
 * showError and hideProgress redeclare members already inherited from BaseSupportViewCallbacks.
 */
package com.telsalia.bigpay.ui.settings.topupsources

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard

import fs.TopUpSources as TopUpSourceList

interface TopUpSourcesViewCallbacks : BaseSupportViewCallbacks {

    fun showCardDetails(card: TopUpSourceCard)
    fun showSources(sources: TopUpSourceList)
    fun setRefreshing(mrefreshing: Boolean)
    fun setSwipeEnabled(swipeEnabled: Boolean)
    fun showConfirmDialog(
        isLoading: Boolean,
        title: String,
        message: String
    )
    override fun showError(error: String)
    fun hideLoading()
    fun showLoading()
    fun showMessage(message: String)
    override fun hideProgress()
}
