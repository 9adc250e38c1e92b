/*
 * Operations the referral presenter calls to fill, lock or clear the code field.
 */
package com.telsalia.bigpay.ui.signup.referral

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface ReferralCodeCallbacks : NetworkView {
    fun setReferralCode(referralCodeText: String, enabled: Boolean)
    fun clearReferralCode()
}
