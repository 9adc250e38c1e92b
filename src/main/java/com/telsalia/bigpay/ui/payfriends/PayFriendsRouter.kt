/*
 * Routing contract for pay-friends, adding nothing beyond BaseRouter.
 */
package com.telsalia.bigpay.ui.payfriends

import mvp.BaseRouter

interface PayFriendsRouter : BaseRouter {
}
