/*
 * Pairs a list of spending categories with an overall total and a monthly amount, kept as
 * BigDecimal.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CategoriesData(
    @SerializedName("total") val total: BigDecimal,
    @SerializedName("categories") val categories: List<Category>,
    @SerializedName("monthlyAmount") val monthlyAmount: BigDecimal
)
