/*
 * The remittance amount screen implements these calls, receiving everything it shows from outside:
 * entered and converted amounts, fee, rates, currencies, limits, value date, loading state and
 * dialogs. Some calls pass plain numbers, while `showFooter` passes a whole `FooterData` at once,
 * so a footer change means editing that class and every place that builds it.
 */
package com.telsalia.bigpay.ui.payment.remittances.amount

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal
import java.util.Date
import sn.LocalCountry
import sn.TransferFeeType
import transfer.LimitType
import remittances.RemittanceCountry

interface RemittanceAmountViewCallbacks : NetworkView {
    fun hideKeyboard()
    fun setAmountHint(@StringRes stringId: Int)
    fun showTransferLimit()
    fun showLimitExceeded()
    fun showLimitMessage(@DrawableRes icon: Int, @StringRes message: Int)
    fun setNextButtonEnabled(isEnabled: Boolean)
    fun showSourceRate(rate: Double)
    /**
     * Bundles the values the footer shows together; source rate, fee and converted amount are
     * `BigDecimal`, while the target rate is an `Int` scaled by a separate `Double` coefficient.
     */
    data class FooterData(
            val sourceCurrencyCode: String,
            val targetCurrencyCode: String,
            val feeAmount: BigDecimal,
            val convertAmount: BigDecimal,
            val sourceRate: BigDecimal,
            val targetRate: Int,
            val targetRateCoefficient: Double)
    fun showFee(fee: Double)
    fun showConvertedAmount(convertAmount: BigDecimal, sourceCurrencyCode: String)
    fun showTargetAmount(targetAmount: Double)
    fun setFeeVisible(isFooterIsVisible: Boolean)
    /**
     * The bounds are whole numbers, so any fractional part of a limit is lost before it reaches
     * the screen.
     */
    fun showRangeError(minAmount: Int, maxAmount: Int)
    fun showFooter(data: FooterData)
    fun hideLoading()
    fun showFeeError()
    fun hideFee()
    fun showLoading()
    fun selectCurrency(targetCountryItem: RemittanceCountry)
    fun setArrivalInfoFullWidth(fullWidth: Boolean)
    fun setRoundingWarningMessage(messageRes: Int)
    fun setYouWillSaveVisible(visible: Boolean)
    fun showAmountText(minutes: String)
    fun showCountryPicker(countryItems: List<RemittanceCountry>, selected: RemittanceCountry)
    /**
     * The parameter order here differs from `showReachingLimitDialog`, so callers of the two must
     * not swap arguments by position.
     */
    fun showExceededLimitDialog(
            limit: BigDecimal,
            limitType: LimitType,
            currencyCode: String,
            possibleTransferAmount: BigDecimal
        )
    fun showHelp()
    /**
     * The possible transfer amount comes second here, before the limit type.
     */
    fun showReachingLimitDialog(
            limit: BigDecimal,
            possibleTransferAmount: BigDecimal,
            limitType: LimitType,
            currencyCode: String
        )
    fun showSourceCurrency(countryItem: RemittanceCountry)
    fun showTargetCurrency(countryItem: RemittanceCountry)
    fun showTheyReceiveAmount(amount: Double)
    fun showValueDate(time: Date)
}
