package com.telsalia.bigpay.model.network.response

import java.math.BigDecimal

import ui.c_2

data class AirAsiaStatus(@c_2("pointsAmount") val pointsAmount: BigDecimal, @c_2("tier") val tier: AirAsiaTier?, @c_2("rules") val rules: List<LoyaltyPointRule>?) {
    /**
     * Linking depends on tier alone; pointsAmount is not checked.
     */
    fun isLinked(): Boolean {
        return tier != null
    }
}
