package wn

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/** The bounds the back end sets for an auto top-up: lowest threshold, the amounts' range, the wallet's currency. */
data class AutoTopUpConfiguration(
    @SerializedName("minThreshold") val minThreshold: BigDecimal,
    @SerializedName("minAmount") val minAmount: BigDecimal,
    @SerializedName("maxAmount") val maxAmount: BigDecimal,
    @SerializedName("currency") val currency: String,
) : Serializable {
    /** Whether [preferences] keep within these bounds. */
    fun allows(preferences: AutoTopUpPreferences): Boolean =
        preferences.threshold >= minThreshold &&
            preferences.topUpAmount >= minAmount && preferences.topUpAmount <= maxAmount
}
