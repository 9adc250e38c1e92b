package ln

import com.google.gson.annotations.SerializedName

/** What the contributions screen shows of a campaign: its logo, title, description (HTML) and the pay button's text. */
data class ContributionComponents(
    @SerializedName("logoUrl") val logoUrl: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("buttonText") val buttonText: String,
)
