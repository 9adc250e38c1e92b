/*
 * Carries a card delivery address as a Serializable object whose JSON keys come from the
 * annotations.
 */
package com.telsalia.bigpay.model.network.request

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class CardOrderAddress(
    @SerializedName("address1") val address1: String,
    @SerializedName("address2") val address2: String,
    @SerializedName("postCode") val postCode: String,
    @SerializedName("city") val city: String,
    @SerializedName("state") val state: String = STUB_FOR_EMPTY_STATE,
    @SerializedName("country") val country: String,
) : Serializable
