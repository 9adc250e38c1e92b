package jn

import java.io.Serializable
import java.math.BigDecimal

/** A payment QR code as scanned ([rawQr], its text) and what it says ([qr]). */
data class QrResult(val rawQr: String, val qr: Qr) : Serializable {

    /**
     * What a merchant's QR names: the merchant (with the name to show, when it gives one), the
     * amount to pay (null: the payer enters it), and for a fuel station its brand and fuel type.
     */
    data class Qr(
        val merchantName: String?,
        val displayName: String? = null,
        val amount: BigDecimal? = null,
        val fuelBrand: String? = null,
        val fuelType: String? = null,
    ) : Serializable
}
