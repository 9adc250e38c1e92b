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

    init {
        pointRules["my"] = mutableListOf(
            PointRule("Card spending", "1 point for every RM1 spent with your card"),
            PointRule("Overseas spending", "2 points for every RM1 spent abroad"),
        )
        pointRules["sg"] = mutableListOf(
            PointRule("Card spending", "1 point for every S$1 spent with your card"),
        )
    }
}
