/*
 * Encrypts OTP tokens under a session key agreed with a server. deriveSharedSecret runs X448 key
 * agreement between the device private key and the server's PEM public key, with the phone number
 * as keying material, and returns the AES key as Base64. The caller then passes that key and an IV
 * to setSessionKeys. encrypt wraps the token as a version byte, a length and a SHA3-256 hash, then
 * encrypts it with AES-CBC.
 */
package app.device

import android.util.Base64
import app.security.container.DeviceKeys
import org.bouncycastle.jcajce.spec.UserKeyingMaterialSpec
import java.nio.charset.StandardCharsets
import java.security.Key
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class TokenEncryptor(private val deviceKeyProvider: DeviceKeys) {

    companion object Singleton

    /**
     * Volatile so that values stored by setSessionKeys on one thread are seen by encrypt on
     * another.
     */
    @Volatile
    private var sharedKey: String? = null

    @Volatile
    private var iv: String? = null

    fun setSessionKeys(sharedKey: String?, iv: String?) {
        this.sharedKey = sharedKey
        this.iv = iv
    }

    fun encrypt(otpToken: String): String {

        // Until a key is set, the token is returned in plain form. iv is not checked here.
        if (sharedKey == null) {
            return otpToken
        }

        val inputBytes = deriveKeyMaterial(otpToken)
        // Only the first 32 decoded bytes form the key. A shorter decoded key makes SecretKeySpec
        // throw IllegalArgumentException.
        val sharedSecret = SecretKeySpec(Base64.decode(sharedKey, Base64.NO_WRAP), 0, 32, "AES256")
        val ivBytes = Base64.decode(iv, Base64.NO_WRAP)

        val encrypted = encryptAes(inputBytes, sharedSecret, ivBytes)
        // Flag 10 is URL_SAFE (8) plus NO_WRAP (2). The 35-byte input pads to 48 cipher bytes,
        // which give 64 Base64 characters.
        val salt = Base64.encodeToString(encrypted, 10)

        return salt
    }

    fun encryptAes(inputBytes: ByteArray, sessionKey: Key, ivBytes: ByteArray): ByteArray {
        // A new Cipher on each call keeps calls independent. ivBytes must be 16 long, or init
        // throws.
        val c = Cipher.getInstance("AES/CBC/PKCS5PADDING")

        c.init(
            Cipher.ENCRYPT_MODE,
            sessionKey,
            IvParameterSpec(ivBytes)
        )
        return c.doFinal(inputBytes)
    }

    fun deriveKeyMaterial(otpToken: String): ByteArray {
        // Start with the prefix byte (1)
        val versionByte = byteArrayOf(1)

        // Generate the SHA3-256 hash of the OTP token
        val sha3Hasher = MessageDigest.getInstance("SHA3-256")
        val hashedOtpToken = sha3Hasher.digest(otpToken.toByteArray(Charsets.UTF_8))

        // Calculate the length of the hashed OTP token as a 2-byte value
        val hashedOtpTokenLength = hashedOtpToken.size
        // Big-endian: the 32-byte hash gives 0x00, 0x20, so the whole result is 1 + 2 + 32 = 35
        // bytes.
        val lengthBytes = byteArrayOf(
            (hashedOtpTokenLength shr 8).toByte(),
            hashedOtpTokenLength.toByte()
        )

        // Concatenate the prefix byte, length of hashed OTP token, and the hashed OTP token
        return versionByte + lengthBytes + hashedOtpToken
    }

    fun deriveSharedSecret(serverPublicKey: String, phoneNumber: String): String {
        // Strips the PEM header, footer and newlines, leaving Base64 of the X.509
        // SubjectPublicKeyInfo.
        val keyStr: String = serverPublicKey
            .replace("-----BEGIN PUBLIC KEY-----\n", "")
            .replace("\n-----END PUBLIC KEY-----", "")
            .replace("\n", "")

        // Requires the BouncyCastle provider to be registered as "BC", otherwise getInstance
        // throws NoSuchProviderException.
        val keyFactory: KeyFactory = KeyFactory.getInstance("X448", "BC")
        val x509KeySpec = X509EncodedKeySpec(Base64.decode(keyStr, Base64.NO_WRAP))
        val publicKey: PublicKey = keyFactory.generatePublic(x509KeySpec)

        val privateKey: PrivateKey = deviceKeyProvider.getPrivateKey()
        // The raw X448 secret is run through a SHA-256 concatenation KDF that mixes in the phone
        // number bytes, so a different phone number yields a different key.
        val keyAgreement: KeyAgreement = KeyAgreement.getInstance("X448withSHA256CKDF", "BC")

        val userKeyingMaterialSpec = UserKeyingMaterialSpec(phoneNumber.toByteArray(StandardCharsets.UTF_8))
        keyAgreement.init(privateKey, userKeyingMaterialSpec)
        keyAgreement.doPhase(publicKey, true)
        val sharedSecret: ByteArray = keyAgreement.generateSecret()
        // Keeps the first 32 bytes. A shorter secret makes SecretKeySpec throw.
        val sharedSecretKey: SecretKey = SecretKeySpec(sharedSecret, 0, 32, "AES256")

        // 32 bytes encode to 44 NO_WRAP characters, the same form encrypt decodes from sharedKey.
        return Base64.encodeToString(sharedSecretKey.encoded, Base64.NO_WRAP)
    }
}
