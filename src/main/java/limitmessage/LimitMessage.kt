package limitmessage

import android.content.Context
import limitdialog.LimitDialog
import limitdialog.LimitDialogData
import remittances.TransferMode
import sn.TransferFeeType
import transfer.LimitType

/**
 * The title and body of a local transfer's limit dialog. The limit of a local transfer is a daily
 * one when it is a fixed amount, and a single transfer's share of the balance otherwise.
 */
class LimitMessage(val title: String, val body: String) {

    class Builder(
        private val context: Context,
        private val type: LimitDialog.Type,
        private val limitType: TransferFeeType,
        private val transferMode: TransferMode,
        private val currencyCode: String,
        private val limit: String,
        private val possibleAmount: String,
    ) {
        fun build(): LimitMessage {
            val period = if (limitType == TransferFeeType.FIXED) LimitType.DAILY else LimitType.SINGLE
            val data = LimitDialogData.Builder(context, type, period, transferMode, currencyCode, limit, possibleAmount).build()
            return LimitMessage(data.title, data.message)
        }
    }
}
