/*
 * Navigation targets the name-on-card presenter triggers, implemented by NameOnCardActivity.
 */
package com.telsalia.bigpay.ui.signup.nameoncard

import mvp.BaseRouter

interface NameOnCardRouter : BaseRouter {
  fun openAddress()
  fun finishWithResult()
  fun openReferralCode()
}
