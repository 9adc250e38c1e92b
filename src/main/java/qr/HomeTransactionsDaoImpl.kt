package qr

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Seals the payment code a BigPay QR carries, with the key the server handed out for it
 * ([setKey]), so that only the server reads a scanned code: AES-GCM, a fresh 12-byte nonce per
 * code, the nonce and sealed bytes together in URL-safe Base64.
 */
object HomeTransactionsDaoImpl {

    @Volatile
    private var key: ByteArray? = null

    /** The server's QR key (Base64, 16 or 32 bytes). */
    fun setKey(base64Key: String) {
        key = Base64.decode(base64Key, Base64.DEFAULT)
    }

    /** [data] sealed with the server's key; throws [IllegalStateException] before the key is known. */
    @JvmStatic
    fun encrypt(data: String): String {
        val secret = checkNotNull(key) { "No QR key from the server yet" }
        val nonce = ByteArray(NONCE_BYTES).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(secret, "AES"), GCMParameterSpec(TAG_BITS, nonce))
        val sealed = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(nonce + sealed, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    private const val NONCE_BYTES = 12
    private const val TAG_BITS = 128
}
