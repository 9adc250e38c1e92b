package summary

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** One month of the home screen's spending summary, as the server sends it. */
data class MonthSummary(
    @SerializedName("summaryInfo") val summaryInfo: SummaryInfo
) {
    data class SummaryInfo(
        @SerializedName("month") val month: String,
        @SerializedName("amount") val amount: BigDecimal
    )
}
