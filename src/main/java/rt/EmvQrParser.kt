package rt

import java.math.BigDecimal
import jn.QrResult

/**
 * Reads a merchant's EMV payment QR code (as DuitNow uses): top-level fields of two-digit id,
 * two-digit length and value; 59 is the merchant's name, 54 the amount (none: the payer enters
 * it), 62 the additional data whose sub-fields 05 (reference) name the fuel brand and 08
 * (purpose) the fuel type at a fuel station. A text that is no such code reads as null.
 */
object EmvQrParser {

    fun parse(raw: String): QrResult? {
        val fields = fields(raw.trim()) ?: return null
        if (fields["00"] != "01") return null
        val merchantName = fields["59"] ?: return null
        val amount = fields["54"]?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
        val additional = fields["62"]?.let { fields(it) }.orEmpty()
        return QrResult(
            raw.trim(),
            QrResult.Qr(
                merchantName = merchantName,
                amount = amount?.setScale(2, java.math.RoundingMode.HALF_UP),
                fuelBrand = additional["05"],
                fuelType = additional["08"],
            )
        )
    }

    /** The id-length-value fields of [data]; null when they do not add up to it. */
    private fun fields(data: String): Map<String, String>? {
        val result = LinkedHashMap<String, String>()
        var at = 0
        while (at < data.length) {
            if (at + 4 > data.length) return null
            val id = data.substring(at, at + 2)
            val length = data.substring(at + 2, at + 4).toIntOrNull()?.takeIf { it >= 0 } ?: return null
            if (at + 4 + length > data.length) return null
            result[id] = data.substring(at + 4, at + 4 + length)
            at += 4 + length
        }
        return result
    }

    /** [amount] as field 54 writes it. */
    fun amountText(amount: BigDecimal): String = amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
}
