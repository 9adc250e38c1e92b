/*
 * Shared view calls for search popups: progress, keyboard, empty state, search and clear buttons,
 * dismissal.
 */
package com.telsalia.bigpay.ui.popup

import mvp.ViewCallbacks

interface BaseSearchPopupViewCallbacks : ViewCallbacks {
    fun showProgress(show: Boolean)
    fun hideKeyboard()
    fun setEmptyState(isEmpty: Boolean)
    fun setSearchVisible(visible: Boolean)
    fun setClearVisible(visible: Boolean)
    fun dismissPopup()
}
