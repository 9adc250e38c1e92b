/*
 * View contract for support screens: network view callbacks plus a progress toggle.
 */
package com.telsalia.bigpay.app.customerservice

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface BaseSupportViewCallbacks : NetworkView {
    fun showProgress(show: Boolean)
}
