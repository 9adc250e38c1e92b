// Stands in for the BigPay back end's data of the settings pages (see BigPayServer): loyalty rules per region,
// the users' AirAsia sync and the remittance fees per corridor, in memory.
package server

import java.util.concurrent.ConcurrentHashMap

class SettingsState {

    data class PointRule(val label: String, val description: String)

    /** How points are earned, by region ("my", "sg"). */
    val pointRules: MutableMap<String, MutableList<PointRule>> = ConcurrentHashMap()

    /** The users whose AirAsia account is synced with their points. */
    val airAsiaSynced: MutableSet<String> = ConcurrentHashMap.newKeySet()

    data class Fee(val countryCode: String, val title: String, val amount: java.math.BigDecimal)

    /** The fee of one transfer to each destination, by sending region. */
    val remittanceFees: MutableMap<String, MutableList<Fee>> = ConcurrentHashMap()

    data class Document(val title: String, val html: String)

    /** The terms documents served under i/tc/, by file name. */
    val termsDocuments: MutableMap<String, Document> = ConcurrentHashMap()

    init {
        termsDocuments["terms.html"] = Document("Terms of use",
            "<h1>Terms of use</h1><p>These terms govern the use of the app and the card.</p>" +
                "<p>How we keep your data is set out in the <a href=\"bigpay://tc/privacy.html\">privacy notice</a>.</p>")
        termsDocuments["privacy.html"] = Document("Privacy notice",
            "<h1>Privacy notice</h1><p>We keep the data we need to run your account, and no more.</p>")
        remittanceFees["my"] = mutableListOf(
            Fee("ID", "Indonesia", java.math.BigDecimal("7.00")),
            Fee("PH", "Philippines", java.math.BigDecimal("5.50")),
            Fee("SG", "Singapore", java.math.BigDecimal("8.00")),
        )
        remittanceFees["sg"] = mutableListOf(
            Fee("MY", "Malaysia", java.math.BigDecimal("3.00")),
            Fee("IN", "India", java.math.BigDecimal("4.50")),
        )
        pointRules["my"] = mutableListOf(
            PointRule("Card spending", "1 point for every RM1 spent with your card"),
            PointRule("Overseas spending", "2 points for every RM1 spent abroad"),
        )
        pointRules["sg"] = mutableListOf(
            PointRule("Card spending", "1 point for every S$1 spent with your card"),
        )
    }
}
