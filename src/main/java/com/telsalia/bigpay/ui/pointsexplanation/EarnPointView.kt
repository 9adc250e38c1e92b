/*
 * View contract for earn points: the rule list and which sync message to show.
 */
package com.telsalia.bigpay.ui.pointsexplanation

import com.telsalia.bigpay.model.network.response.LoyaltyPointRule
import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface EarnPointView : NetworkView {
    fun showPointRules(rules: List<LoyaltyPointRule>)

    fun showSyncStatus(airAsiaSync: Boolean)
}
