/*
 * Lets the add-number presenter open the payment screen for a friend.
 */
package com.telsalia.bigpay.ui.payment.addnumber

import bo.FriendItem
import mvp.BaseRouter

interface AddNumberRouter : BaseRouter {
    fun navigateToP2P(friendItem: FriendItem)
}
