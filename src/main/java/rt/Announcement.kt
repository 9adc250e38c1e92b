package rt

import java.io.Serializable
import java.math.BigDecimal

/**
 * A promotion the home screen announces: the subsidised fuel price, paid by scanning the station's
 * QR code, before and after the subsidy.
 */
data class Announcement(
    val priceBeforeSubsidy: BigDecimal,
    val priceAfterSubsidy: BigDecimal
) : Serializable
