/*
 * One category's group, count and volume; only the group is nullable.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Category(
    @SerializedName("group") val group: CategoryGroup?,
    @SerializedName("count") val count: Long,
    @SerializedName("volume") val volume: BigDecimal
)
