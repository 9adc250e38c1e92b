package xr

import java.io.Serializable
import java.math.BigDecimal

/** What is known of the fuel price at a fuel station's QR payment. */
sealed class FuelPriceState : Serializable {

    /** No price is known (a plain merchant, or a fuel QR without the day's prices). */
    object Unpriced : FuelPriceState()

    /** The price per litre before and after the subsidy, and the fuel type (null if the QR names none). */
    data class PricedState(
        val priceBeforeSubsidy: BigDecimal,
        val priceAfterSubsidy: BigDecimal,
        val fuelType: String?,
    ) : FuelPriceState()
}
