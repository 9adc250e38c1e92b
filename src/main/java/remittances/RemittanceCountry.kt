package remittances

import java.io.Serializable

/**
 * A remittance corridor the user can pick on the amount screen: [id] is the corridor's, [code]
 * its country's ISO code, [currency] what the recipient gets and [name] what the picker shows.
 */
data class RemittanceCountry(
    val id: String,
    val code: String,
    val currency: String,
    val name: String,
) : Serializable
