/*
 * Declares what a view must do for the payments tab: switch progress, skeleton, content, empty,
 * error and retry states on and off, and show messages, offers and banners.
 */
package com.telsalia.bigpay.ui.main.payments

import banners.Banner
import mvp.ViewCallbacks
import offers.Offer

interface PaymentsTabViewCallbacks : ViewCallbacks {
    fun refreshPayments()
    fun showProgress()
    fun hideProgress()
    fun showSkeleton()
    fun hideSkeleton()
    fun showContent()
    fun hideContent()
    fun showEmptyState()
    fun hideEmptyState()
    fun showError()
    fun hideError()
    /**
     * Takes a flag, unlike the paired show and hide methods around it.
     */
    fun setRefreshing(refreshing: Boolean)
    fun showMessage(title: String, message: String)
    fun showOffers(offers: List<Offer>)
    fun setBannersVisibility(visible: Boolean)
    fun showBanners(banners: List<Banner>)
    fun clearBanners()
    fun showRetry()
}
