/*
 * Immutable analytics settings; clientId and threshold take defaults when omitted.
 */
package analytics

data class AnalyticsSettings(
    val baseUrl: String,
    val integrationId: String?,
    val clientId: String = "YOUR_CLIENT_ID",
    val threshold: Int = 10,
) {

    companion object
}
