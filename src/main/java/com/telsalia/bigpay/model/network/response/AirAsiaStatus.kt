/*
 * Gson model of a points balance plus an optional tier and rules.
 */
package com.telsalia.bigpay.model.network.response

import java.math.BigDecimal

import com.google.gson.annotations.SerializedName

data class AirAsiaStatus(@SerializedName("pointsAmount") val pointsAmount: BigDecimal, @SerializedName("tier") val tier: AirAsiaTier?, @SerializedName("rules") val rules: List<LoyaltyPointRule>?) {
    /**
     * True whenever tier is non-null; points and rules are not checked.
     */
    fun isLinked(): Boolean {
        return tier != null
    }
}
