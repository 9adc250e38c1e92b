/*
 * Lets the rewards presenter show the reward amount, plus NetworkView callbacks.
 */
package com.telsalia.bigpay.ui.settings.referralrewards

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface ReferralRewardsView : NetworkView {
    fun showRewardAmount(amount: Double)
}
