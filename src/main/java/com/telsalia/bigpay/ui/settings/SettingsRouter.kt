package com.telsalia.bigpay.ui.settings

import fn.PictureResult
import mvp.BaseRouter

import java.math.BigDecimal

interface SettingsRouter: BaseRouter {
    fun openEditor()
    fun showName(name: String)
    fun setEmailVisible(visibility: Boolean)
    fun showEmail(email: String)
    /**
     * BigDecimal keeps the balance exact, where a floating-point type could round decimal amounts.
     */
    fun showBalance(balance: BigDecimal)
    fun showLoading()
    fun hideProgress()
    fun showError()
    fun showEmptyState()
    fun navigateBack()
    fun refreshSettings()
    fun onPictureResult(event: PictureResult.Event)
    fun showSavedMessage()
}
