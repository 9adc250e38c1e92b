package remittances

import java.io.Serializable

/**
 * A remittance corridor the user can pick on the amount screen: [id] is the corridor's,
 * [countryCode] its country's ISO code, [currencyCode] what the recipient gets and [name] what the
 * picker shows.
 */
data class RemittanceCountry(
    val id: String,
    val countryCode: String,
    val currencyCode: String,
    val name: String,
) : Serializable
