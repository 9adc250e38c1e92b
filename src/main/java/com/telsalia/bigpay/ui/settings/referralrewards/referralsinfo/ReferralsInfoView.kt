/*
 * Presenter-facing calls to show referral counts or a load failure.
 */
package com.telsalia.bigpay.ui.settings.referralrewards.referralsinfo

import mvp.ViewCallbacks

interface ReferralsInfoView : ViewCallbacks {
    fun showLoadError()
    fun showCounts(usedCodes: Int, activatedCards: Int)
}
