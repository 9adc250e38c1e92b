/*
 * Lists the screens the about-you presenter can navigate to.
 */
package com.telsalia.bigpay.ui.login.dataconfirmation

import mvp.BaseRouter

interface GenericAboutYouRouter : BaseRouter {
    fun openIntro()
    fun openNameOnCard()
    fun openAddress()
    fun openReferralCode()
}
