package cardkeys

import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/**
 * Reads card keys from their Base64 forms (PEM armour and line breaks allowed); a missing or
 * unreadable key throws IllegalArgumentException.
 */
class KeyParser(private val provider: KeyStoreProvider = KeyStoreProvider()) {
    fun parsePrivateKey(encoded: String?): PrivateKey =
        provider.keyFactory().generatePrivate(PKCS8EncodedKeySpec(decode(encoded)))

    fun parsePublicKey(encoded: String?): PublicKey =
        provider.keyFactory().generatePublic(X509EncodedKeySpec(decode(encoded)))

    private fun decode(encoded: String?): ByteArray {
        require(!encoded.isNullOrBlank()) { "No key given" }
        val body = encoded.lines().filterNot { it.startsWith("-----") }.joinToString("").replace("\\s".toRegex(), "")
        return Base64.getDecoder().decode(body)
    }
}
