/*
 * Split-bill activity item carrying a Transaction; it exposes the destination user's id and token
 * and forwards a resolved display name into that transaction.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import com.telsalia.bigpay.model.network.response.Transaction

class ActivityItemSplitBill : ActivityItem<Transaction>(), DestUserData {
    override val destUserId: Long
        get() = data.destId

    override val userToken: String?
        get() = data.destUserToken

    override fun updateDestDisplayName(destDisplayName: String) {
        data.updateDestDisplayName(destDisplayName)
    }
}
