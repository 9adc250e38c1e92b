/*
 * Overrides nothing, so it uses the base key and dialing code "60".
 */
package payment

class MalaysiaConfig : CountryConfig()
