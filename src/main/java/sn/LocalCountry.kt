package sn

import ui.SerializedName
import java.io.Serializable

/** A country money can be sent to: its ISO [code], the [currency] paid out there and its [name]. */
data class LocalCountry(
    @SerializedName("code") val code: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("name") val name: String = code,
) : Serializable {

    fun currencyCode(): String = currency
}
