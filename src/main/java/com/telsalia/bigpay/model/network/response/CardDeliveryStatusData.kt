/*
 * Describes one delivery tracking event: the shipping stage, when and where it happened, and the
 * tracking number and shipment link.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CardDeliveryStatusData(
    @SerializedName("status") val cardDeliveryStatus: CardDeliveryStatus,
    @SerializedName("timestamp") val timestamp: Date,
    @SerializedName("location") val location: String,
    @SerializedName("trackingNumber") val trackingNumber: String,
    @SerializedName("shipmentDetailsUrl") val shipmentDetailsUrl: String,
)
