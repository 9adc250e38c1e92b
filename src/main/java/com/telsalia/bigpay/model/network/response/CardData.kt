/*
 * Holds one card as read from JSON, with Gson mapping each field by its serialized key. Computed
 * properties supply a default brand and type, parse the two date strings into Dates, and derive
 * whether the card has expired.
 */
package com.telsalia.bigpay.model.network.response

import cv.CardBrand
import cv.CardType
import pv.DateFormatter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import kotlin.jvm.Transient

data class CardData(
    @SerializedName("proxyNumber") val proxyNumber: String,
    @SerializedName("cardBrand") val brand_internal: CardBrand? = null,
    @SerializedName("cardType") val type_internal: CardType? = null,
    @SerializedName("maskedCardNumber") val maskedCardNumber: String? = null,
    @SerializedName("expiresAt") val expiry: String? = null,
    @SerializedName("deliveryStatus") val deliveryStatus: CardDeliveryStatus? = null,
    @SerializedName("renewalState") val renewalState: CardRenewalState? = null,
    @SerializedName("cardCreationDate") val cardCreationDate: String? = null,
    @SerializedName("replacedProxyNumber") val replacedProxyNumber: String? = null,
    @SerializedName("cardStatusBigpay") val cardStatus: BigpayCardStatus? = null,
    @SerializedName("locked") val locked: Boolean = false,
    @Transient var lastFourDigits: String? = null
) : Serializable {

    /**
     * Falls back to MASTERCARD when no brand was sent, so callers never see null.
     */
    val cardBrand: CardBrand
        get() = brand_internal ?: CardBrand.MASTERCARD

    /**
     * Likewise falls back to PHYSICAL when no type was sent.
     */
    val cardType: CardType
        get() = type_internal ?: CardType.PHYSICAL

    /**
     * Expiry is parsed without fractional seconds.
     */
    val expiryDate: Date?
        get() = DateFormatter.parse(expiry, "yyyy-MM-dd'T'HH:mm:ss")

    /**
     * The creation date uses a different pattern, with milliseconds (.SSS).
     */
    val creationDate: Date?
        get() = DateFormatter.parse(cardCreationDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")

    /**
     * True only when an expiry date parsed and lies before now; a missing expiry gives false.
     */
    val expired: Boolean get() = expiryDate?.before(Date()) ?: false
}

const val EXPIRY_UNDEFINED = "XX/XX"

/**
 * Takes the final four characters of the masked number, or an empty string when none was sent.
 */
val CardData.lastFourDigits: String get() = maskedCardNumber?.let { it.substring(it.length - 4, it.length) } ?: ""
