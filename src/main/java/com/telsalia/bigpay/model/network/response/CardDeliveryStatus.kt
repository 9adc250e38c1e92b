/*
 * Lists the shipping stages of a card, each bound to the JSON string equal to its name.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class CardDeliveryStatus {
    @SerializedName("PENDING")
    PENDING,

    @SerializedName("SHIPMENT_COLLECTED")
    SHIPMENT_COLLECTED,

    @SerializedName("PACKAGE_DELIVERED")
    PACKAGE_DELIVERED;


    companion object {
        /**
         * Exact, case-sensitive match on the enum name; null or unmatched names return null.
         */
        fun valueByName(name: String?): CardDeliveryStatus? {
            return values().firstOrNull { it.name == name }
        }
    }
}
