/*
 * Adds to the network view contract the single call that displays loaded terms settings.
 */
package com.telsalia.bigpay.ui.settings.terms

import com.telsalia.bigpay.model.network.response.TcSettingsData
import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface TcSettingsViewCallbacks : NetworkView {

    fun showSettings(tcData: TcSettingsData)
}
