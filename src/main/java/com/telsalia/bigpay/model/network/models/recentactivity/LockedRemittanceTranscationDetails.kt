/*
 * Gson model of one remittance held for review. Each property reads the JSON key in its
 * SerializedName, and all 22 default to null, so missing keys stay null. Because every parameter
 * has a default, the class can also be built with no arguments.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import java.math.BigDecimal
import java.util.Date

import sn.TransferRecipient

import com.google.gson.annotations.SerializedName

/**
 * Properties declared var can be reassigned after parsing; the val ones cannot. Data-class
 * equality compares all 22 properties, and BigDecimal equality depends on scale, so 1.0 and 1.00
 * make two instances unequal.
 */
data class LockedRemittanceTranscationDetails(
    @SerializedName("id") val id: String? = null,
    @SerializedName("reviewStatus") val reviewStatus: LockedTransactionStatus? = null,
    @SerializedName("timestamp") val timestamp: Date? = null,
    @SerializedName("beneficiaryFirstName") val beneficiaryFirstName: String? = null,
    @SerializedName("beneficiaryLastName") val beneficiaryLastName: String? = null,
    @SerializedName("billingAmount") val billingAmount: BigDecimal? = null,
    @SerializedName("totalAmount") val totalAmount: BigDecimal? = null,
    @SerializedName("visible") var visible: Boolean? = null,
    @SerializedName("accountNumber") var accountNumber: String? = null,
    @SerializedName("bankCode") var bankCode: String? = null,
    @SerializedName("purposeCode") var purposeCode: String? = null,
    @SerializedName("sourceOfFunds") var sourceOfFunds: String? = null,
    @SerializedName("relationship") var relationship: String? = null,
    @SerializedName("bankName") var bankName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("countryCode") var countryCode: String? = null,
    @SerializedName("transactionAmount") var transactionAmount: BigDecimal? = null,
    @SerializedName("exchangeRate") var exchangeRate: BigDecimal? = null,
    @SerializedName("fee") var fee: BigDecimal? = null,
    @SerializedName("hideActionAllowed") val hideActionAllowed: Boolean? = null,
    @SerializedName("retryTransactionActionAllowed") val retryTransactionActionAllowed: Boolean? = null,
    @SerializedName("transferTo") var transferTo: TransferRecipient? = null
)
