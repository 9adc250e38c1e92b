/*
 * Declares what the contribution details view can be told to show: enabling Next, switching
 * between Next and Top Up, footer text, balance, errors and limit dialogs.
 * ContributionDetailsActivity implements each of these on its widgets.
 */
package com.telsalia.bigpay.ui.contributions.details

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal
import sn.LocalCountry
import sn.TransferFeeType

interface ContributionDetailsCallbacks : NetworkView {
    fun showMinimumAmountError(localCountry: LocalCountry?)
    fun setNextEnabled(enabled: Boolean)
    fun showNextButton()
    fun showFooterLimit(limit: BigDecimal)
    fun showBalance(currentBalance: BigDecimal)
    fun openLocalTransfer()
    fun showNetworkError()
    fun hideFooterMessage()
    fun showFooterMessage(message: String)
    fun showInsufficientBalance()
    fun showDailyLimitDialog(dailyLimit: BigDecimal, possibleTransferAmount: BigDecimal, limitType: TransferFeeType, currencyCode: String)
    /**
     * Takes the possible amount last, unlike showDailyLimitDialog, which takes it second.
     */
    fun showExceededLimitDialog(limit: BigDecimal, limitType: TransferFeeType, currencyCode: String, possibleTransferAmount: BigDecimal)
}
