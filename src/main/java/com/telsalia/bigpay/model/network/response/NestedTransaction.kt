package com.telsalia.bigpay.model.network.response

import java.io.Serializable
import java.math.BigDecimal

import ui.c_2

/**
 * Serializable, so every field type, including Transaction.Status, must be serializable too. Only
 * id has a default.
 */
data class NestedTransaction(
    @c_2("id")
    val id: Long = 0,
    @c_2("description")
    val description: String,
    @c_2("billingAmount")
    val billingAmount: BigDecimal,
    @c_2("billingCurrency")
    val billingCurrency: String,
    @c_2("transAmount")
    val transAmount: BigDecimal,
    @c_2("transCurrency")
    val transCurrency: String,
    @c_2("status")
    val status: Transaction.Status,
    @c_2("transStatus")
    val transStatus: String
) : Serializable
