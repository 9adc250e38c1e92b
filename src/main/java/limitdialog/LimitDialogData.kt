/*
 * Builder.build turns the limit's period and the transfer mode into localized words and fills them
 * into a reaching or an exceeded template. LimitMessage's builder reuses it for local transfers.
 */
package limitdialog

import android.content.Context
import com.telsalia.bigpay.R
import remittances.TransferMode
import transfer.LimitType

/** The title and message of a limit dialog, built from the limit that was hit. */
class LimitDialogData(val title: String, val message: String) {

    class Builder(
        private val context: Context,
        private val type: LimitDialog.Type,
        private val limitType: LimitType,
        private val transferMode: TransferMode,
        private val currencyCode: String,
        private val limit: String,
        private val possibleAmount: String,
    ) {
        fun build(): LimitDialogData {
            // The when is used as an expression, so it must name every LimitType. Its period word
            // fills both the title and the message.
            val period = context.getString(when (limitType) {
                LimitType.SINGLE -> R.string.limit_period_single
                LimitType.DAILY -> R.string.limit_period_daily
                LimitType.MONTHLY -> R.string.limit_period_monthly
                LimitType.YEARLY -> R.string.limit_period_yearly
            })
            // Any mode other than LOCAL reads as international.
            val transfer = context.getString(if (transferMode == TransferMode.LOCAL) R.string.limit_local_transfers else R.string.limit_international_transfers)
            // Only the reaching message takes possibleAmount, as its fifth argument after
            // transfer, period, currency and limit. The exceeded message stops at the limit, since
            // the limit is used up.
            return if (type == LimitDialog.Type.REACHING_LIMIT) {
                LimitDialogData(
                    context.getString(R.string.limit_reaching_title, period),
                    context.getString(R.string.limit_reaching_message, transfer, period, currencyCode, limit, possibleAmount),
                )
            } else {
                LimitDialogData(
                    context.getString(R.string.limit_exceeded_title, period),
                    context.getString(R.string.limit_exceeded_message, transfer, period, currencyCode, limit),
                )
            }
        }
    }
}
