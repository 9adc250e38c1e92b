/*
 * Lists what a view attached to the settings presenter must offer: toggling rows, swapping icons
 * for red-dot versions, switching the QR row's mode, showing messages and opening some screens.
 */
package com.telsalia.bigpay.ui.settings

import mvp.ViewCallbacks

interface SettingsViewCallbacks : ViewCallbacks {
    fun openAccountScreen()
    fun openProfileScreen()
    fun setDealsVisible(visible: Boolean)
    fun showNoInternetMessage()
    fun setMyQrCodeMode(isDuitNow: Boolean)
    fun openWalletSettings()
    /**
     * visible sets the row's visibility, and hasRedDot chooses the icon variant.
     */
    fun setCashbackRewardsState(visible: Boolean, hasRedDot: Boolean)
    fun showFeatureDisabled()
    fun setDuitNowVisible(visible: Boolean)
    fun setReferralRewardsVisible(visible: Boolean)
    fun setLimitsState(visible: Boolean, hasRedDot: Boolean)
    fun setDealsIconRedVisible(isRedDot: Boolean)
    fun setDuitNowIconRedVisible(isRedDot: Boolean)
    fun setSupportUnreadMessageBubbleVisible(visible: Boolean)
    fun openRewardsInfo()
    fun openAppSettings()
    fun openNotifications()
}
