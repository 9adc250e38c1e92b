/*
 * Shows a DuitNow payment screen for fuel-subsidy QR codes. launch builds the intent extra from
 * the scanned QR and the announced fuel prices. getCurrencyPairs turns the paid amount into litres
 * and a breakdown of the subsidy. showErrorDialog sends three subsidy error codes to an inform
 * screen started with request code 0. onActivityResult then answers that request code by closing
 * this screen.
 */
package com.telsalia.bigpay.ui.payment.fuel

import android.content.Context
import android.content.Intent
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import com.telsalia.bigpay.ui.payment.duitnow.DuitNowActivity
import inform.GenericInformModel
import java.math.BigDecimal
import java.math.MathContext
import jn.FuelBrand
import jn.QrResult
import pv.AmountFormatter2
import pv.ResourceResolver
import rt.Announcement
import xr.DuitNowData
import xr.FuelPriceState

class FuelSubsidyDuitNowActivity : DuitNowActivity() {
    companion object {
        fun launch(
            context: Context,
            qrResult: QrResult,
            fuelPrice: Announcement
        ) {
            Intent(context, FuelSubsidyDuitNowActivity::class.java).run {
                // The merchant name prefers the QR's display name, and a missing amount becomes
                // zero. A brand name is set only when the QR's brand string equals a FuelBrand
                // constant name that has a label key. The two prices come from the announcement,
                // while the fuel type comes from the QR.
                putExtra(
                    "duitNowData",
                    DuitNowData(
                        qrId = qrResult.rawQr,
                        merchantName = qrResult.qr.let { it.displayName ?: it.merchantName },
                        amount = qrResult.qr.amount ?: BigDecimal.ZERO,
                        // The brand label is looked up by the resource name the brand carries
                        brandName = qrResult.qr.fuelBrand?.let { fuelBrand ->
                            FuelBrand.values().find { it.name == fuelBrand }?.labelKey
                                ?.let { ResourceResolver.getStringByName(context, it) }
                        },
                        fuelPriceState = FuelPriceState.PricedState(
                            fuelPrice.priceBeforeSubsidy,
                            fuelPrice.priceAfterSubsidy,
                            qrResult.qr.fuelType
                        )
                    )
                )
                context.startActivity(this)
            }
        }
    }

    override val screenName2: String
        get() = getString(R.string.fuel_qr_payment_bottom_note)

    override fun getCurrencyPairs(
        amount: BigDecimal
    ): List<Pair<String, String>> = duitNowData.fuelPriceState.let {
        // Without a priced state there is nothing to break down, so the summary shows no rows.
        if (it !is FuelPriceState.PricedState) emptyList()
        else {
            // Litres are the amount divided by the subsidised price, rounded to DECIMAL32's seven
            // significant digits; a zero subsidised price makes divide throw ArithmeticException.
            // For example, 20.50 at 2.05 per litre gives 10 litres. With a pre-subsidy price of
            // 3.47, the subsidy row is 10 × 1.42 = 14.20 and the total before subsidy is 10 × 3.47
            // = 34.70.
            val litres = amount.divide(it.priceAfterSubsidy, MathContext.DECIMAL32)
            // Rows appear in this order, and amounts are formatted to two decimals. The fuel type
            // row is blank when the QR gives no fuel type.
            listOf(
                getString(R.string.subsidy_amount) to
                        AmountFormatter2.formatAmount(
                            litres * (it.priceBeforeSubsidy - it.priceAfterSubsidy),
                            2,
                            true
                        ),
                getString(R.string.total_before_subsidy) to
                        AmountFormatter2.formatAmount(
                            litres * it.priceBeforeSubsidy,
                            2,
                            true
                        ),
                getString(R.string.price_before_subsidy) to
                        getString(
                            R.string.x_per_litre,
                            AmountFormatter2.formatAmount(
                                it.priceBeforeSubsidy,
                                2,
                                true
                            )
                        ),
                getString(R.string.price_after_subsidy) to
                        getString(
                            R.string.x_per_litre,
                            AmountFormatter2.formatAmount(
                                it.priceAfterSubsidy,
                                2,
                                true
                            )
                        ),
                getString(R.string.payment_method) to getString(R.string.fuel_payment_method_qr),
                getString(R.string.fuel_type) to (it.fuelType ?: "")
            )

        }
    }

    /**
     * Only the three fuel-subsidy codes get the custom warning screen; every other code, including
     * null, falls through to the inherited dialog.
     */
    override fun showErrorDialog(errorCode: ErrorCode?) {
        when (errorCode) {
            ErrorCode.FUEL_SUBSIDY_INVALID_USER,
            ErrorCode.FUEL_SUBSIDY_INVALID_MERCHANT,
            ErrorCode.FUEL_SUBSIDY_INVALID_BALANCE -> {
                // Request code 0 links this screen to onActivityResult, which closes the payment
                // screen when the inform screen returns.
                GenericInformActivity.launchForResult(
                    context = this,
                    requestCode = 0,
                    configuration = GenericInformModel(
                        image = R.drawable.ic_warning_gradient,
                        title = when (errorCode) {
                            ErrorCode.FUEL_SUBSIDY_INVALID_USER -> {
                                getString(R.string.fuel_subsidy_invalid_user_error_title)
                            }
                            ErrorCode.FUEL_SUBSIDY_INVALID_MERCHANT -> {
                                getString(R.string.fuel_subsidy_invalid_merchant_error_title)
                            }
                            ErrorCode.FUEL_SUBSIDY_INVALID_BALANCE -> {
                                getString(R.string.fuel_subsidy_invalid_balance_error_title)
                            }
                            else -> ""
                        },
                        content = when (errorCode) {
                            ErrorCode.FUEL_SUBSIDY_INVALID_USER -> {
                                getString(R.string.fuel_subsidy_invalid_user_error_body)
                            }
                            ErrorCode.FUEL_SUBSIDY_INVALID_MERCHANT -> {
                                getString(R.string.fuel_subsidy_invalid_merchant_error_body)
                            }
                            ErrorCode.FUEL_SUBSIDY_INVALID_BALANCE -> {
                                getString(R.string.fuel_subsidy_invalid_balance_error_body)
                            }
                            else -> {
                                getString(R.string.qr_generic_error)
                            }
                        },
                        primaryButtonText = getString(R.string.got_it_no_exclamation)
                    )
                )
            }
            else -> {
                super.showErrorDialog(errorCode = errorCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> {
                // Any return from the warning screen closes the payment screen, whatever the
                // result code, so the user cannot retry the same payment.
                finish()
            }
            else -> {
                // Other request codes keep the inherited handling.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
