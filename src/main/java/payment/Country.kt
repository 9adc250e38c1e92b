/*
 * Immutable pair of a country's ISO code and display name.
 */
package payment

data class Country(
    val isoCode: String,
    val countryName: String
)
