/*
 * Navigation the send-money presenter can request: a P2P transfer to a friend, referral rewards or
 * fraud lock.
 */
package com.telsalia.bigpay.ui.main.homeheader.sendmoney

import bo.Friend
import mvp.BaseRouter

interface HomeSendMoneyRouter : BaseRouter {
    fun openP2pTransfer(friend: Friend)
    fun openReferralRewards()
    fun openFraudLock()
}
