/*
 * Encrypts and decrypts strings with AES in CBC mode using a key and IV built from fixed strings,
 * returning and accepting Base64 text. Each public call first runs initCipher, which rebuilds the
 * cipher, key and IV, so the lateinit fields are always set before the cipher is used.
 */
package app.device

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesStringCipher {
    private lateinit var cipher: Cipher
    private lateinit var iv: IvParameterSpec
    private lateinit var secretKey: SecretKeySpec

    /**
     * Builds all three fields from scratch, so every call discards the previous cipher state. AES
     * needs the key bytes to be 16, 24 or 32 long, and CBC needs 16 IV bytes, or init throws.
     */
    private fun initCipher() {
        val initVector = "REPLACE_WITH_IV_"
        iv = IvParameterSpec(initVector.toByteArray(Charsets.UTF_8))

        val toBeEncrypt = "REPLACE_WITH_KEY"
        secretKey = SecretKeySpec(toBeEncrypt.toByteArray(Charsets.UTF_8), "AES")

        cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
    }

    fun encrypt(toBeEncrypt: String): String {
        initCipher()

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
        val bytes = toBeEncrypt
            .toByteArray(Charsets.UTF_8)
        // PKCS5 padding rounds the output up to a 16-byte block: 5 input bytes become 16 cipher
        // bytes, or 24 Base64 characters before any line breaks that DEFAULT adds.
        return android.util.Base64.encodeToString(
            cipher.doFinal(bytes),
            android.util.Base64.DEFAULT
        )
    }

    fun decrypt(encrypted: String?): String {
        initCipher()

        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
        // Flag 0 is Base64.DEFAULT, matching encrypt, and the decoded bytes must use the same key
        // and IV or doFinal throws a padding error.
        return String(cipher.doFinal(android.util.Base64.decode(encrypted, 0)), Charsets.UTF_8)
    }
}
