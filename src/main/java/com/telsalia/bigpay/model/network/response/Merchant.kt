package com.telsalia.bigpay.model.network.response

import java.io.Serializable

import ui.c_2

/**
 * Every field is nullable and defaults to null, so Merchant() is valid. Read each field with a
 * null check.
 */
data class Merchant(
    @c_2("id")
    val id: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("location")
    val location: String? = null,
    @c_2("countryCode")
    val countryCode: String? = null,
    @c_2("category")
    val category: String? = null,
    @c_2("categoryCode")
    val categoryCode: String? = null,
    @c_2("categoryGroup")
    val categoryGroup: MerchantCategoryGroup? = null,
    @c_2("logo")
    val logo: String? = null
) : Serializable
