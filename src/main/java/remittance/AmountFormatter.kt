package remittance

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import config.CurrencyConfig
import java.util.Locale
import javax.inject.Inject
import sn.LocalCountry

/**
 * Goes on to sending money once a top-up for it is done: a transfer to a local bank account
 * ([TransferType.LOCAL_BANK_TRANSFER], the saved recipients of the user's own country) or abroad
 * ([TransferType.REMITTANCE], which starts with the amount). Screens are named by class,
 * so that this does not depend on the transfer screens.
 */
class AmountFormatter @Inject constructor() {

    enum class TransferType { LOCAL_BANK_TRANSFER, REMITTANCE }

    fun navigate(activity: Activity, type: TransferType) {
        val intent = when (type) {
            TransferType.LOCAL_BANK_TRANSFER -> {
                val code = CurrencyConfig.country()
                val country = LocalCountry(code, CurrencyConfig.defaultCurrency(), Locale("", code).displayCountry.ifEmpty { code })
                screen(activity, FAVORITE_RECIPIENTS)
                    .putExtra("remittances_bank_transfer_mode", "LOCAL")
                    .putExtra("remittance_country_key", country)
            }
            TransferType.REMITTANCE -> screen(activity, REMITTANCE_AMOUNT).putExtra("with_otp_code_key", true)
        }
        activity.startActivity(intent)
    }

    private fun screen(activity: Activity, className: String) =
        Intent().setComponent(ComponentName(activity.packageName, className))

    companion object {
        /** [amount] with two decimals and no grouping ("1234.50"), so the text reads back as a number. */
        fun format(amount: java.math.BigDecimal): String = format(amount, 2)

        /** [amount] with [decimals] decimals and no grouping, rounded half up. */
        fun format(amount: java.math.BigDecimal, decimals: Int): String =
            pv.AmountFormatter2.formatAmount(amount, decimals, false)

        private const val FAVORITE_RECIPIENTS = "com.telsalia.bigpay.ui.payment.remittances.favorite.FavoriteRecipientsActivity"
        private const val REMITTANCE_AMOUNT = "com.telsalia.bigpay.ui.payment.remittances.amount.RemittanceAmountActivity"
    }
}
