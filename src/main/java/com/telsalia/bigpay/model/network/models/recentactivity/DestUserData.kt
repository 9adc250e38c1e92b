/*
 * Implemented by items that expose a destination user's id and token and take a resolved display
 * name.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

interface DestUserData {
    val destUserId: Long
    val userToken: String?

    fun updateDestDisplayName(destDisplayName: String)
}
