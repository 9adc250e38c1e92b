package bnpl

import java.io.Serializable
import java.math.BigDecimal

/** A card transaction the user can pick to pay back in instalments (buy now, pay later). */
data class BnplTransaction(
    val id: String,
    val amount: BigDecimal,
    val description: String? = null
) : Serializable
