/*
 * Extends the shared search popup view calls with one that delivers the chosen minimum and maximum
 * amount.
 */
package com.telsalia.bigpay.ui.popup.amount

import com.telsalia.bigpay.ui.popup.BaseSearchPopupViewCallbacks
import java.math.BigDecimal

interface AmountSearchPopupViewCallbacks : BaseSearchPopupViewCallbacks {
    fun onAmountRangeSelected(min: BigDecimal, max: BigDecimal)
}
