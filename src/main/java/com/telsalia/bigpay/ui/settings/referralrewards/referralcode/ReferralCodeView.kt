/*
 * Presenter-facing calls to show the code, a copy notice or a reward error.
 */
package com.telsalia.bigpay.ui.settings.referralrewards.referralcode

import mvp.ViewCallbacks

interface ReferralCodeView : ViewCallbacks {
    fun showReferralCode(code: String)
    fun showCopiedMessage()
    fun showRewardAmountError()
}
