/*
 * Router role that lets the rewards presenter open the referral terms screen.
 */
package com.telsalia.bigpay.ui.settings.referralrewards.referralsinfo

import mvp.BaseRouter

interface ReferralRewardsRouter : BaseRouter {
    fun openTermsAndConditions()
}
