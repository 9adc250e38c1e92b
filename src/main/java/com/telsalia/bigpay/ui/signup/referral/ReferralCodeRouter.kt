/*
 * Navigation targets the referral presenter can open next.
 */
package com.telsalia.bigpay.ui.signup.referral

import mvp.BaseRouter

interface ReferralCodeRouter : BaseRouter {
    fun openIdInstructions()
    fun openDocumentsStatus()
}
