package xr

import java.io.Serializable
import java.math.BigDecimal

/**
 * A DuitNow QR payment to make: the QR ([qrId], its text), the merchant, the amount (zero: the
 * payer enters it), the fuel brand's label and what is known of the fuel price.
 */
data class DuitNowData(
    val qrId: String,
    val merchantName: String?,
    val amount: BigDecimal,
    val brandName: String? = null,
    val fuelPriceState: FuelPriceState = FuelPriceState.Unpriced,
) : Serializable
