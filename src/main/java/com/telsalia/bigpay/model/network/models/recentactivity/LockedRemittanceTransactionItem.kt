package com.telsalia.bigpay.model.network.models.recentactivity

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

import m00.StringUtils

import ui.c_2

/**
 * Every field defaults to null, so a partial payload still builds and readers must handle missing
 * values.
 */
data class LockedRemittanceTransactionItem(
    @c_2("id")
    val id: String? = null,
    @c_2("reviewStatus")
    val reviewStatus: LockedTransactionStatus? = null,
    @c_2("timestamp")
    val timestamp: Date? = null,
    @c_2("beneficiaryFirstName")
    val beneficiaryFirstName: String? = null,
    @c_2("beneficiaryLastName")
    val beneficiaryLastName: String? = null,
    @c_2("billingAmount")
    val billingAmount: BigDecimal? = null,
    @c_2("visible")
    var visible: Boolean? = null,
    @c_2("remittanceId")
    val remittanceId: String? = null,
    @c_2("billingCurrency")
    val billingCurrency: String? = null,
    @c_2("transCurrency")
    val transCurrency: String? = null,
    @c_2("totalAmount")
    val totalAmount: BigDecimal? = null,
    @c_2("transAmount")
    val transAmount: BigDecimal? = null,
    @c_2("internalFee")
    val internalFee: BigDecimal? = null,
    @c_2("externalFee")
    val externalFee: BigDecimal? = null,
    @c_2("exchangeRate")
    val exchangeRate: BigDecimal? = null,
    @c_2("beneficiaryBankName")
    val bankName: String? = null,
    @c_2("hideActionAllowed")
    val hideActionAllowed: Boolean? = null,
    @c_2("retryTransactionActionAllowed")
    val retryTransactionActionAllowed: Boolean? = null,
    @c_2("bankBranchCode")
    val bankBranchCode: String? = null
) : ActivityItemData, Serializable {

    /**
     * Set after construction and volatile for reads across threads; declared in the body, so
     * equals, hashCode and copy ignore it.
     */
    @Volatile
    var destUserDisplayName: String? = null

    /**
     * With no timestamp this returns the current time, so the value differs on each read.
     */
    override val date: Date
        get() = timestamp ?: Date()

    // International when the transfer and billing currencies differ
    val isInternationalRemittance: Boolean
        get() = !StringUtils.equals(transCurrency, billingCurrency, true)
}
