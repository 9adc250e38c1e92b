/*
 * Lists the category groups Gson reads from and writes to JSON, and each constant's serialized
 * name equals its own name, so the JSON text is exactly the constant name.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

/**
 * A JSON string that matches none of these names maps to no constant, so a new group sent in JSON
 * needs a new constant here before it is recognised.
 */
enum class CategoryGroup {
    @SerializedName("GOVERNMENT_SERVICES")
    GOVERNMENT_SERVICES,

    @SerializedName("FUEL_PETROL")
    FUEL_PETROL,

    @SerializedName("RETAIL")
    RETAIL,

    @SerializedName("FOOD_AND_BEVERAGE")
    FOOD_AND_BEVERAGE,

    @SerializedName("UTILITIES")
    UTILITIES,

    @SerializedName("HEALTH_AND_BEAUTY")
    HEALTH_AND_BEAUTY,

    @SerializedName("PROFESSIONAL_SERVICES")
    PROFESSIONAL_SERVICES,

    @SerializedName("FINANCIAL_SERVICES")
    FINANCIAL_SERVICES,

    @SerializedName("TRANSPORTATION")
    TRANSPORTATION,

    @SerializedName("ACCOMMODATION_AND_HOTEL")
    ACCOMMODATION_AND_HOTEL,

    @SerializedName("ENTERTAINMENT")
    ENTERTAINMENT,

    @SerializedName("MAIL_AND_TELEPHONE_ORDER")
    MAIL_AND_TELEPHONE_ORDER,

    /**
     * Paired IN and OUT constants such as P2P_IN and P2P_OUT are distinct values, so direction is
     * part of the group itself.
     */
    @SerializedName("P2P_IN")
    P2P_IN,

    @SerializedName("P2P_OUT")
    P2P_OUT,

    @SerializedName("TOPUP")
    TOPUP,

    @SerializedName("REFUND")
    REFUND,

    @SerializedName("REM_DOMESTIC")
    REM_DOMESTIC,

    @SerializedName("REM_INTERNATIONAL")
    REM_INTERNATIONAL,

    @SerializedName("BILL_PAYMENT")
    BILL_PAYMENT,

    @SerializedName("LENDING")
    LENDING,

    @SerializedName("TRANSFER_IN")
    TRANSFER_IN,

    @SerializedName("TRANSFER_OUT")
    TRANSFER_OUT,

    @SerializedName("POTS_IN")
    POTS_IN,

    @SerializedName("POTS_OUT")
    POTS_OUT,

    @SerializedName("OTHERS")
    OTHERS
}
