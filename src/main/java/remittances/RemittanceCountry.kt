package remittances

import sn.LocalCountry
import java.io.Serializable
import java.math.BigDecimal

/**
 * A remittance corridor the user can pick on the amount screen: [id] is the corridor's,
 * [countryCode] its country's ISO code, [currencyCode] what the recipient gets and [name] what the
 * picker shows; [transferOptions] are the ways (and speeds) it delivers. [fee] is charged on top of
 * what is sent, which must lie between [minAmount] and [maxAmount]; cash pick-up corridors name
 * their [cashPickupCode], bank corridors their payment [schemeCode].
 */
data class RemittanceCountry(
    val id: String,
    val countryCode: String,
    val currencyCode: String,
    val name: String,
    val transferOptions: List<TransferOption> = emptyList(),
    val fee: BigDecimal? = null,
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    val cashPickupCode: String? = null,
    val schemeCode: String? = null,
    val splitName: Boolean = true,
) : Serializable {

    /** The corridor as the recipient and review steps read it. */
    fun toLocalCountry(): LocalCountry = LocalCountry(
        code = countryCode, currency = currencyCode, name = name, fee = fee, minAmount = minAmount,
        maxAmount = maxAmount, cashPickupCode = cashPickupCode, schemeCode = schemeCode, splitName = splitName,
    )
}
