package cardkeys

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec

/**
 * The key algorithms of the card keys: elliptic-curve keys on P-256 (secp256r1).
 */
class KeyStoreProvider {
    fun keyPairGenerator(): KeyPairGenerator =
        KeyPairGenerator.getInstance(ALGORITHM).apply { initialize(ECGenParameterSpec(CURVE)) }

    fun keyFactory(): KeyFactory = KeyFactory.getInstance(ALGORITHM)

    companion object {
        const val ALGORITHM = "EC"
        const val CURVE = "secp256r1"
    }
}
