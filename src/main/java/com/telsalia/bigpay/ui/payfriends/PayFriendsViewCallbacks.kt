/*
 * View operations the pay-friends presenter calls: keyboard, search-mode toggle and screen
 * tracking.
 */
package com.telsalia.bigpay.ui.payfriends

import mvp.ViewCallbacks

interface PayFriendsViewCallbacks : ViewCallbacks {
    fun showKeyboard()
    fun hideKeyboard()
    fun setSearchMode(searchMode: Boolean)

    fun trackScreenView()
}
