/*
 * Replaces both inherited values with its own fields.
 */
package payment

class SingaporeConfig : CountryConfig() {
    val publicKey2: String = "10001|PUBLIC_KEY_MODULUS_SG"
    val dialingCode2: String = "65"

    /**
     * The getter returns publicKey2, so base initializer values are never exposed.
     */
    override val publicKey: String
        get() = publicKey2

    override val dialingCode: String
        get() = dialingCode2
}
