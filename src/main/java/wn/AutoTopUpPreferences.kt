package wn

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The user's auto top-up: when the balance falls below [threshold], [topUpAmount] is topped up
 * from the saved card [cardId].
 */
data class AutoTopUpPreferences(
    @SerializedName("threshold") val threshold: BigDecimal,
    @SerializedName("topUpAmount") val topUpAmount: BigDecimal,
    @SerializedName("cardId") val cardId: String? = null,
) : Serializable
