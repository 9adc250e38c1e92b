/*
 * Navigation callbacks for the profile presenter, implemented by MyProfileActivity, each opening
 * one destination screen.
 */
package com.telsalia.bigpay.ui.settings.account.myprofile

import mvp.BaseRouter

interface MyProfileRouter: BaseRouter {
    fun navigateToNotifications()
    fun navigateToFlutter()
    fun navigateToFraudLock()
    fun navigateToIntro()
    fun navigateToAboutBigPay()
    fun navigateToEditProfile()
    fun navigateToSecurity()
    fun navigateToOutOfSight()
}
