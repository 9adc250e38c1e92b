/*
 * Request body pairing a device id with sets of emails and phones, so duplicates collapse.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so callers may set any subset.
 */
data class UserFriendsData(
    @SerializedName("deviceId")
    val deviceId: String? = null,
    @SerializedName("emails")
    val emails: Set<String>? = null,
    @SerializedName("phones")
    val phones: Set<String>? = null
)
