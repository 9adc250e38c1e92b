// Stands in for the BigPay back end's customer profiles and address data (see ProfileRoutes):
// each user's profile fields, and the states and postcode areas of each region, in memory.
package server

import java.util.concurrent.ConcurrentHashMap

class ProfileState {

    /** The profile fields of each user (by user id), by the names the app reads. */
    val profiles: MutableMap<String, MutableMap<String, Any?>> = ConcurrentHashMap()

    /** The states of each region's addresses (by country code), in the order forms list them. */
    val states: MutableMap<String, MutableList<String>> = ConcurrentHashMap()

    /** The city and state of each known postcode, by region. */
    val postcodes: MutableMap<String, MutableMap<String, Pair<String, String>>> = ConcurrentHashMap()

    init {
        states["MY"] = mutableListOf("Johor", "Kedah", "Kelantan", "Kuala Lumpur", "Labuan", "Melaka", "Negeri Sembilan",
            "Pahang", "Penang", "Perak", "Perlis", "Putrajaya", "Sabah", "Sarawak", "Selangor", "Terengganu")
        states["SG"] = mutableListOf()
        postcodes["MY"] = ConcurrentHashMap(mapOf(
            "50450" to ("Kuala Lumpur" to "Kuala Lumpur"),
            "47301" to ("Petaling Jaya" to "Selangor"),
            "10200" to ("George Town" to "Penang"),
            "80000" to ("Johor Bahru" to "Johor"),
        ))
        postcodes["SG"] = ConcurrentHashMap()
    }

    /** The About-you form's choices (code to name): occupations, industries and purposes of account. */
    val occupations: MutableMap<String, String> = linkedMapOf("ENG" to "Engineer", "TCH" to "Teacher", "OTH" to "Other")
    val industries: MutableMap<String, String> = linkedMapOf("IT" to "Information technology", "EDU" to "Education", "OTH" to "Other")
    val purposes: MutableMap<String, String> = linkedMapOf("SAV" to "Savings", "TRV" to "Travel", "PAY" to "Payments")

    /** The profile of [user], made (pending, nothing filled) on first use. */
    fun profile(user: String): MutableMap<String, Any?> =
        profiles.getOrPut(user) { ConcurrentHashMap<String, Any?>().apply { put("userId", user.filter(Char::isDigit).toLongOrNull()); put("status", "PENDING") } }

    /** The address of [user] that the profile's [keys] hold, the filled parts on one line. */
    fun addressLine(user: String, keys: List<String>): String =
        keys.mapNotNull { profile(user)[it]?.toString()?.takeIf(String::isNotBlank) }.joinToString(", ")
}
