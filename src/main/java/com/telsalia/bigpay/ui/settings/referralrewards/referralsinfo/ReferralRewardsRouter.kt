package com.telsalia.bigpay.ui.settings.referralrewards.referralsinfo

import x5.BaseRouter

/**
 * Implemented by ReferralRewardsActivity, which opens the terms and logs the action.
 */
interface ReferralRewardsRouter : BaseRouter {
    fun openTermsAndConditions()
}
