/*
 * Answers an IntegrityChallenge by AES-GCM encrypting the nonce plus a timestamp. The key comes
 * from agreement between the device's X448 private key and the challenge's public key.
 * createResponse runs buildPlaintext, deriveAesKey and encryptAesGcm in turn and returns the
 * ciphertext as unwrapped Base64.
 */
package app.security.container

import android.content.Context
import android.util.Base64

import java.security.Key

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.crypto.params.X448PrivateKeyParameters
import org.bouncycastle.crypto.params.X448PublicKeyParameters
import org.bouncycastle.util.encoders.Hex

class IntegrityResponder(context: Context) {
    private val deviceKeys = DeviceKeys(context)

    fun buildPlaintext(challenge: IntegrityChallenge): ByteArray {
        // Milliseconds are written as 16 zero-padded uppercase hex digits, so 255 becomes
        // 00000000000000FF.
        val timestamp = String.format("%016X", System.currentTimeMillis())
        // Hex.encode of 0x01 yields the two ASCII bytes "01", so the plaintext is the nonce bytes
        // plus 18 more.
        val plaintextString = challenge.nonce.toByteArray(Charsets.UTF_8) +
                timestamp.toByteArray(Charsets.UTF_8) +
                Hex.encode(byteArrayOf(0x01))

        return plaintextString
    }

    fun encryptAesGcm(data: ByteArray, key: Key, iv: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcmParameterSpec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.ENCRYPT_MODE, key, gcmParameterSpec)

        // doFinal appends the 128-bit tag, so the output is the plaintext length plus 16 bytes.
        return cipher.doFinal(data)
    }

    fun createResponse(challenge: IntegrityChallenge): String {
        val plaintext = buildPlaintext(challenge)
        val key = deriveAesKey(challenge)
        val iv = Hex.decode(challenge.iv)
        val ciphertext = encryptAesGcm(plaintext, key, iv)

        return Base64.encodeToString(ciphertext, Base64.NO_WRAP)
    }

    fun deriveAesKey(challenge: IntegrityChallenge): Key {
        val stripped = challenge.publicKey
            ?.replace("-----BEGIN PUBLIC KEY-----\n", "")
            ?.replace("\n-----END PUBLIC KEY-----", "")
            ?.replace("\n", "")
        val x509encoded = Base64.decode(stripped, Base64.NO_WRAP)
        val pubKeyInfo = SubjectPublicKeyInfo.getInstance(x509encoded)


        // The X.509 bit string holds the raw 56-byte X448 public key.
        val pub = X448PublicKeyParameters(pubKeyInfo.publicKeyData.bytes, 0)
        val pki = PrivateKeyInfo.getInstance(
            deviceKeys.getPrivateKey().encoded
        )
        // The PKCS#8 payload is an octet string that wraps the raw private key bytes.
        val priModel = pki.parsePrivateKey().toASN1Primitive() as DEROctetString
        val pri = X448PrivateKeyParameters(priModel.getOctets(), 0)

        val sharedKey = ByteArray(56)
        // This is raw X448 output with no KDF, unlike DeviceKeys.deriveSharedSecret, and
        // getPrivateKey may first create the device pair.
        pri.generateSecret(pub, sharedKey, 0)

        // we need only the first 32 bytes of the X448 shared secret
        return SecretKeySpec(sharedKey, 0, 32, "AES256")
    }

    companion object {
    }
}
