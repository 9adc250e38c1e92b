/*
 * View contract extending NetworkView with showing a list of corridors.
 */
package com.telsalia.bigpay.ui.settings.feesandcharges.remittance

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import sn.Corridor

interface RemittanceFeesViewCallbacks : NetworkView {

    fun showCorridors(corridors: List<Corridor>)
}
