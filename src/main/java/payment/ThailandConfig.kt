/*
 * Overrides only the dialing code ("66"), so it keeps the base public key.
 */
package payment

class ThailandConfig : CountryConfig() {
    val dialingCode3: String = "66"

    override val dialingCode: String
        get() = dialingCode3
}
