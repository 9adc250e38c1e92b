package model

import com.google.gson.annotations.SerializedName

/**
 * A region's public settings, shown before sign-up.
 */
data class PublicConfiguration(
    @SerializedName("country") val country: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("minimumTopUp") val minimumTopUp: Double,
    @SerializedName("signupEnabled") val signupEnabled: Boolean,
    @SerializedName("features") val features: List<String> = emptyList(),
)
