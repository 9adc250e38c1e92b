/*
 * Pairs a MonthDate with an amount, without serialized-name annotations.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import aq.MonthDate

import java.math.BigDecimal

data class MonthlySummaryData(
    val yearMonthDate: MonthDate,
    val monthlyAmount: BigDecimal
)
