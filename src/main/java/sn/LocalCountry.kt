package sn

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * A country money can be sent to: its ISO [code], the [currency] paid out there and its [name].
 * The corridor's terms: the [fee] of a transfer, the least and most that may be sent
 * ([minAmount], [maxAmount], in the sending currency), how the money is paid out (cash pick-up
 * corridor [cashPickupCode], bank [schemeCode]) and whether the recipient's name is asked for as
 * first and last name ([splitName]).
 */
data class LocalCountry(
    @SerializedName("code") val code: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("name") val name: String = code,
    @SerializedName("fee") val fee: BigDecimal? = null,
    @SerializedName("minAmount") val minAmount: Double? = null,
    @SerializedName("maxAmount") val maxAmount: Double? = null,
    @SerializedName("cashPickupCode") val cashPickupCode: String? = null,
    @SerializedName("schemeCode") val schemeCode: String? = null,
    @SerializedName("splitName") val splitName: Boolean = true,
    @SerializedName("flutterRemittance") val isFlutterRemittance: Boolean = false,
) : Serializable {

    fun currencyCode(): String = currency

    /** The ISO code under the name the bank forms use. */
    val countryCode: String get() = code

    fun code(): String = code

    fun fee(): BigDecimal? = fee

    /** Whether recipients of this corridor collect cash instead of getting a bank transfer. */
    val isCashPickup: Boolean get() = cashPickupCode != null

    /** Whether the recipient's name is asked for as first and last name rather than one full name. */
    fun splitsName(): Boolean = splitName

    /** The country's [name]. */
    fun countryName(): String = name

    /** The least that may be sent ([minAmount]); zero where the corridor sets none. */
    fun minimumAmount(): BigDecimal = minAmount?.let { BigDecimal.valueOf(it) } ?: BigDecimal.ZERO
}
