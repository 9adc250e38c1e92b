/*
 * Lets the wait-list presenter send the user back to the intro screen.
 */
package com.telsalia.bigpay.ui.signup.waitlist

import mvp.BaseRouter

interface WaitListRouter : BaseRouter {
    fun navigateToIntro()
}
