/*
 * Lists the navigation targets for a user info screen: address, intro, or help questions.
 */
package com.telsalia.bigpay.ui.login.dataconfirmation

import mvp.BaseRouter

interface UserInfoRouter : BaseRouter {
    fun openAddress(): Unit
    fun openIntro(): Unit
    fun openGotQuestion(): Unit
}
