/*
 * Holds one locked remittance transaction as a recent-activity item. Every JSON field is optional
 * and left null when absent. Its date falls back to the current time when no timestamp arrived.
 * Its international flag compares the two currency codes case-insensitively.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

import m00.StringUtils

import com.google.gson.annotations.SerializedName

/**
 * All constructor fields default to null. visible is the only var among them, so it can be changed
 * after parsing. The JSON key beneficiaryBankName maps to bankName.
 */
data class LockedRemittanceTransactionItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("reviewStatus")
    val reviewStatus: LockedTransactionStatus? = null,
    @SerializedName("timestamp")
    val timestamp: Date? = null,
    @SerializedName("beneficiaryFirstName")
    val beneficiaryFirstName: String? = null,
    @SerializedName("beneficiaryLastName")
    val beneficiaryLastName: String? = null,
    @SerializedName("billingAmount")
    val billingAmount: BigDecimal? = null,
    @SerializedName("visible")
    var visible: Boolean? = null,
    @SerializedName("remittanceId")
    val remittanceId: String? = null,
    @SerializedName("billingCurrency")
    val billingCurrency: String? = null,
    @SerializedName("transCurrency")
    val transCurrency: String? = null,
    @SerializedName("totalAmount")
    val totalAmount: BigDecimal? = null,
    @SerializedName("transAmount")
    val transAmount: BigDecimal? = null,
    @SerializedName("internalFee")
    val internalFee: BigDecimal? = null,
    @SerializedName("externalFee")
    val externalFee: BigDecimal? = null,
    @SerializedName("exchangeRate")
    val exchangeRate: BigDecimal? = null,
    @SerializedName("beneficiaryBankName")
    val bankName: String? = null,
    @SerializedName("hideActionAllowed")
    val hideActionAllowed: Boolean? = null,
    @SerializedName("retryTransactionActionAllowed")
    val retryTransactionActionAllowed: Boolean? = null,
    @SerializedName("bankBranchCode")
    val bankBranchCode: String? = null
) : ActivityItemData, Serializable {

    // Declared in the body, so equals, hashCode, toString and copy ignore it. @Volatile makes a
    // write on one thread visible to reads on others.
    @Volatile
    var destUserDisplayName: String? = null

    // When timestamp is null, each read builds a new Date, so two reads can differ.
    override val date: Date
        get() = timestamp ?: Date()

    // International when the transfer and billing currencies differ
    val isInternationalRemittance: Boolean
        get() = !StringUtils.equals(transCurrency, billingCurrency, true)
}
