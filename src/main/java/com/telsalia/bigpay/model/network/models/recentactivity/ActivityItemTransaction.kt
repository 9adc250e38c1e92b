/*
 * Plain transaction activity item; it exposes the destination user's id and token from its
 * Transaction and forwards a resolved display name into it.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import com.telsalia.bigpay.model.network.response.Transaction

class ActivityItemTransaction : ActivityItem<Transaction>(), DestUserData {
    override val destUserId: Long
        get() = data.destId

    override val userToken: String?
        get() = data.destUserToken

    override fun updateDestDisplayName(destDisplayName: String) {
        data.updateDestDisplayName(destDisplayName)
    }
}
