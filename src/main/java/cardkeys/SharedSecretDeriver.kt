package cardkeys

import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Agrees an AES-256 key with the other side: ECDH of our private and their public key, then
 * HKDF-SHA256 (RFC 5869, no salt) with the context as info, so each context gives its own key.
 */
class SharedSecretDeriver {
    fun deriveSecret(privateKey: PrivateKey, publicKey: PublicKey, context: String): SecretKey {
        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(privateKey)
        agreement.doPhase(publicKey, true)
        val shared = agreement.generateSecret()
        val prk = hmac(ByteArray(32), shared)
        val okm = hmac(prk, context.toByteArray(Charsets.UTF_8) + byteArrayOf(1))
        return SecretKeySpec(okm, "AES")
    }

    private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(key, "HmacSHA256"))
            doFinal(data)
        }
}
