/*
 * Lists the category groups a merchant may belong to, as read by Gson from the merchant's
 * categoryGroup key.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName matches its constant's name, so the JSON must send these exact upper-case
 * strings; Gson turns an unknown value into null rather than failing.
 */
enum class MerchantCategoryGroup {
    @SerializedName("GOVERNMENT_SERVICES") GOVERNMENT_SERVICES,
    @SerializedName("FUEL_PETROL") FUEL_PETROL,
    @SerializedName("RETAIL") RETAIL,
    @SerializedName("FOOD_AND_BEVERAGE") FOOD_AND_BEVERAGE,
    @SerializedName("UTILITIES") UTILITIES,
    @SerializedName("HEALTH_AND_BEAUTY") HEALTH_AND_BEAUTY,
    @SerializedName("PROFESSIONAL_SERVICES") PROFESSIONAL_SERVICES,
    @SerializedName("FINANCIAL_SERVICES") FINANCIAL_SERVICES,
    @SerializedName("TRANSPORTATION") TRANSPORTATION,
    @SerializedName("ACCOMMODATION_AND_HOTEL") ACCOMMODATION_AND_HOTEL,
    @SerializedName("ENTERTAINMENT") ENTERTAINMENT,
    @SerializedName("MAIL_AND_TELEPHONE_ORDER") MAIL_AND_TELEPHONE_ORDER,
    @SerializedName("REFUND") REFUND
}
