package com.telsalia.bigpay.model.network.response

import java.math.BigDecimal

import ui.c_2

/**
 * BigDecimal keeps balances exact; the c_2 name "currency" differs from currencyIsoCode.
 */
data class Wallet(
    @c_2("id")
    val id: String,
    @c_2("balance")
    val balance: BigDecimal,
    @c_2("currency")
    val currencyIsoCode: String
)
