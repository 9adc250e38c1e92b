package sn

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** A destination money is sent to from the user's region ([title], its [countryCode]) and the fee of one transfer there. */
data class Corridor(
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("title") val title: String,
    @SerializedName("amount") val amount: BigDecimal,
)
