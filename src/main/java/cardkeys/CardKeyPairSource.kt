package cardkeys

import java.security.KeyPair

/**
 * Makes fresh card key pairs with the provider's generator.
 */
class CardKeyPairSource(private val provider: KeyStoreProvider) {
    fun newKeyPair(): KeyPair = provider.keyPairGenerator().generateKeyPair()
}
