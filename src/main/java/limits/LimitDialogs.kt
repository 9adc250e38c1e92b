package limits

import android.app.Activity
import android.app.AlertDialog
import com.telsalia.bigpay.R
import pv.AmountFormatter2
import transfer.LimitType
import java.math.BigDecimal

/** Tells the user their spending limits. */
object LimitDialogs {

    /**
     * Shows [transactionLimit] (one transaction at most) and [dailyLimit] (all of a day at most),
     * each in the app's currency, under the title of the [type] of limit that was hit; a limit
     * that is not known (null) is left out.
     */
    fun show(activity: Activity, type: LimitType, transactionLimit: BigDecimal?, dailyLimit: BigDecimal?): AlertDialog {
        val currency = AmountFormatter2.currencySymbol()
        val lines = listOfNotNull(
            transactionLimit?.let { activity.getString(R.string.limit_per_transaction_line, currency, AmountFormatter2.formatAmount(it)) },
            dailyLimit?.let { activity.getString(R.string.limit_per_day_line, currency, AmountFormatter2.formatAmount(it)) },
        )
        val period = activity.getString(when (type) {
            LimitType.SINGLE -> R.string.limit_period_single
            LimitType.DAILY -> R.string.limit_period_daily
            LimitType.MONTHLY -> R.string.limit_period_monthly
            LimitType.YEARLY -> R.string.limit_period_yearly
        })
        return AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.limit_exceeded_title, period))
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(R.string.got_it, null)
            .show()
    }
}
