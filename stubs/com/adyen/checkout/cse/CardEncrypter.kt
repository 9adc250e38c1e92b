// Stands in for com.adyen.checkout.cse.CardEncrypter (Adyen client-side encryption): each field,
// as JSON with its generation time, is encrypted with a fresh AES key (GCM here; the library uses
// CCM, which the JDK lacks), and the AES key with the merchant's RSA public key
// ("exponentHex|modulusHex"), in the library's "adyenan0_1_1$key$data" form.
package com.adyen.checkout.cse

import org.json.JSONObject
import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

object CardEncrypter {
    private const val PREFIX = "adyenan0_1_1"
    private val random = SecureRandom()

    /** Throws IllegalArgumentException when the public key is not "exponentHex|modulusHex". */
    @JvmStatic
    fun encryptFields(card: Card, publicKey: String): EncryptedCard {
        val parts = publicKey.split("|")
        require(parts.size == 2) { "Invalid public key" }
        val rsaKey = try {
            KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(BigInteger(parts[1], 16), BigInteger(parts[0], 16)))
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException("Invalid public key", e)
        }
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        fun encrypt(name: String, value: Any?): String? {
            value ?: return null
            val plain = JSONObject().put(name, value.toString()).put("generationtime", time).toString().toByteArray()
            val aesKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
            val nonce = ByteArray(12).also { random.nextBytes(it) }
            val data = Cipher.getInstance("AES/GCM/NoPadding").run {
                init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, nonce))
                doFinal(plain)
            }
            val wrapped = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding").run {
                init(Cipher.ENCRYPT_MODE, rsaKey)
                doFinal(aesKey.encoded)
            }
            val encoder = Base64.getEncoder()
            return PREFIX + "$" + encoder.encodeToString(wrapped) + "$" + encoder.encodeToString(nonce + data)
        }
        return EncryptedCard(
            encrypt("number", card.number),
            encrypt("expiryMonth", card.expiryMonth?.toString()?.padStart(2, '0')),
            encrypt("expiryYear", card.expiryYear),
            encrypt("cvc", card.securityCode),
        )
    }
}
