/*
 * Holds a loyalty-point payment entry (provider, account, auth data, redeem amount, rewards) that
 * is decoded from JSON through kotlinx serialization and passed as an Android Parcelable. Its
 * string setters turn null into an empty string.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable


import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Model class for loyalty point.
 */
@Parcelize
@Serializable
class LoyaltyPoint : Parcelable {

    /**
     * When decoding JSON, either the "providerID" or the "providerId" key fills this property.
     */
    @JsonNames("providerID", "providerId")
    var providerId: String? = ""
        set(value) {
            // Assigning null stores "" instead, so reads return an empty string.
            value?.let {
                field = it
            } ?: run {
                field = ""
            }
        }

    var accountNo: String? = ""
        set(value) {
            value?.let {
                field = it
            } ?: run {
                field = ""
            }
        }

    var accountAuthData: String? = ""
        set(value) {
            value?.let {
                field = it
            } ?: run {
                field = ""
            }
        }

    /**
     * Stays 0.0 when the JSON omits it.
     */
    var redeemAmount: Double = 0.0

    var rewards: ArrayList<LoyaltyPointReward> = arrayListOf()

    val paymentScheme = ""

    // Deserialized values may carry nulls; fall back to empty strings.
    init {
        if (providerId == null) {
            providerId = ""
        }
        if (accountNo == null) {
            accountNo = ""
        }
        if (accountAuthData == null) {
            accountAuthData = ""
        }
        // Orders rewards by LoyaltyPointReward's natural ordering.
        rewards.sort()
    }
}
