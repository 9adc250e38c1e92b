/*
 * Declares where the terms presenter can navigate: to a nested terms section, or to an item's
 * details in a native or Flutter screen.
 */
package com.telsalia.bigpay.ui.settings.terms

import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.model.network.response.TcSettingsData
import mvp.BaseRouter

interface TcSettingsRouter : BaseRouter {

    fun openSection(section: TcSettingsData)

    fun openDetailsActivity(itemData: TcDetailsData)

    fun openFlutterDetails(itemData: TcDetailsData)

}
