package com.telsalia.bigpay.ui.payment.remittances.amount

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal
import java.util.Date
import sn.LocalCountry
import sn.TransferFeeType

/**
 * View contract for the remittance amount screen; extending NetworkView adds its network states.
 */
interface RemittanceAmountViewCallbacks : NetworkView {
    fun hideKeyboard()
    fun setProgressVisible(visible: Boolean)
    fun showSourceCurrency(sourceCurrency: LocalCountry)
    fun showTargetCurrency(targetCurrency: LocalCountry)
    /**
     * Takes a string resource id, not text; showLimitMessage likewise takes drawable and string
     * resource ids.
     */
    fun setAmountHint(@StringRes stringId: Int)
    fun showTransferLimit()
    fun showLimitExceeded()
    fun showLimitMessage(@DrawableRes icon: Int, @StringRes message: Int)
    fun setNextButtonEnabled(isEnabled: Boolean)
    fun showAmountText(amount: String?)
    fun showSourceRate(rate: Double)
    /**
     * Groups every value showFooter needs, so the footer is updated in a single call.
     */
    data class FooterData(
            val sourceCurrencyCode: String,
            val targetCurrencyCode: String,
            val feeAmount: BigDecimal,
            val convertAmount: BigDecimal,
            val sourceRate: BigDecimal,
            val targetRate: Int,
            val targetRateCoefficient: Double)
    fun showTargetCurrencyName(stringId: Int)
    /**
     * valueDate is nullable, so implementations must handle a missing date.
     */
    fun showValueDate(valueDate: Date?)
    fun showFee(fee: Double)
    fun showConvertedAmount(convertAmount: BigDecimal, sourceCurrencyCode: String)
    fun showTargetAmount(targetAmount: Double)
    fun showMinimumAmount(targetAmount: Double)
    fun setFeeVisible(isFooterIsVisible: Boolean)
    fun showConversionSummary( minAmount: BigDecimal,fee: BigDecimal, transferFeeType: TransferFeeType, sourceCurrencyCode: String)
    fun setSwapEnabled(isEnabled: Boolean)
    /**
     * The range bounds are whole numbers, while the amounts on this screen are Double or
     * BigDecimal.
     */
    fun showRangeError(minAmount: Int, maxAmount: Int)
    fun showFooter(data: FooterData)
    fun showTransferDetails(feeAmount: BigDecimal, transferFeeType: TransferFeeType, transferCurrency: String,transferAmount: BigDecimal)
    fun hideLoading()
    fun showFeeError()
    fun refreshAmount()
    fun hideFee()
    fun showLoading()
}
