package com.telsalia.bigpay.ui.main.nearby

import bo.Friend

import mvp.BaseRouter

/**
 * Navigation the presenter requests. FindFriendsNearbyActivity implements it, attaching in onStart
 * and detaching in onStop.
 */
interface FindFriendsNearbyRouter : BaseRouter {
    /**
     * Opens the payment screen with the selected friend for P2P transfer.
     *
     * This function handles navigation to the P2P payment activity.
     *
     * @param friend The selected friend for payment
     */
    fun openPaymentWithFriend(friend: Friend)

    /**
     * Opens the Google Play Services discovery settings for nearby service configuration.
     *
     * Shows error message if the settings screen is not available.
     */
    fun openDiscoverySettings()
}
