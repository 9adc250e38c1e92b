/*
 * Describes a merchant as parsed from JSON by Gson; every field is nullable, so a response may
 * leave any of them out.
 */
package com.telsalia.bigpay.model.network.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Serializable, and its categoryGroup field is an enum, which Java serialization writes by
 * constant name.
 */
data class Merchant(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("categoryCode")
    val categoryCode: String? = null,
    @SerializedName("categoryGroup")
    val categoryGroup: MerchantCategoryGroup? = null,
    @SerializedName("logo")
    val logo: String? = null
) : Serializable
