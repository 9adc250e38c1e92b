package model

import sn.ChooserItem
import com.google.gson.annotations.SerializedName

/** The banks a remittance corridor pays into, in the server's order. */
data class SupportedBanksResponse(
    @SerializedName("country") val country: String,
    @SerializedName("banks") val banks: List<ChooserItem>,
)
