/*
 * Display contract for the amount entry step: fee, amount, allowed range, limit, label and a
 * progress indicator, plus clearing the input.
 */
package com.telsalia.bigpay.ui.payment.topupamount

import androidx.annotation.StringRes
import mvp.ViewCallbacks
import java.math.BigDecimal

interface TopUpAmountViewCallbacks : ViewCallbacks {
    fun showFee(fee: BigDecimal)

    fun clearInput()

    fun showAmount(amount: BigDecimal)

    fun showAmountRange(
            minAmount: BigDecimal,
            maxAmount: BigDecimal
    )

    fun setAmountLabel(
            @StringRes label: Int
    )

    fun showLimit(text: BigDecimal)

    fun setProgressVisibility(visibility: Boolean)
}
