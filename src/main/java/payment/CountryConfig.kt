/*
 * Base per-country values; subclasses override the public key or dialing code.
 */
package payment

open class CountryConfig {
    open val publicKey: String = "10001|PUBLIC_KEY_MODULUS_MY"
    open val dialingCode: String = "60"
}
