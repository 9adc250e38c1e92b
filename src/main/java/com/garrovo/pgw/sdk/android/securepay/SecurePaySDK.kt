/*
 * Turns a Payload into a token made of two dot-joined Base64 parts: a JSON header carrying the key
 * id of the chosen environment, and a blob holding a fresh EC public key followed by the AES-GCM
 * cipher text of the payload JSON. The constructor picks the (key id, server public key) pair and
 * registers the BouncyCastle provider; token() then runs buildHeader and encryptPayload, and both
 * read that pair. Encryption decodes the server's point into a key, makes a one-off key pair on
 * the same curve, runs ECDH, and hashes the secret into an AES key and nonce. Failures inside
 * either builder yield an empty string instead of an exception.
 */
package com.garrovo.pgw.sdk.android.securepay

import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.json.JSONObject
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Security
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.text.Charsets

/** ******
 The Secure Pay SDK for encrypt card's payload.
 ****** */
class SecurePaySDK(apiEnvironment: APIEnvironment) {

    /**
     * The first value is the key id sent in the header; the second is the Base64 of the server's
     * uncompressed EC point. Both are empty when no id matches.
     */
    private val environmentKey: Pair<String, String>

    init {
        // This must be set before token() runs, because both halves of the token read it.
        this.environmentKey = selectEnvironmentKey(apiEnvironment)

        // Removing "BC" before adding it keeps a single instance of the provider registered; any
        // error here is ignored.
        this.registerBouncyCastle()
    }

    /**
     * Configures the output of the funciton that returns JWE token for payment service
     *
     * @param payload: Contains user inputted credit card info and merchant's id
     * @return JWE token.
     */
    fun token(payload: Payload): String {
        val header = buildHeader()
        val encryptedPayload = encryptPayload(payload)

        // Either part can be empty if its builder failed, giving for example ".abc" or "abc.".
        return "$header.$encryptedPayload"
    }

    private fun registerBouncyCastle() {

        try {
            Security.removeProvider("BC")
            Security.addProvider(BouncyCastleProvider())
        } catch (_: Exception) {
        }
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun buildHeader(): String {
        try {
            // The kid field tells the receiver which server key encrypted the second part.
            val jsonObject = JSONObject(mapOf("version" to "2.1.0", "kid" to environmentKey.first))
            val jsonStr = jsonObject.toString()
            val data = jsonStr.toByteArray(Charsets.UTF_8)
            return Base64.Default.encode(data)
        }
        catch (_: Exception) {
        }
        return  ""
    }

    @OptIn(ExperimentalEncodingApi::class)
    private fun encryptPayload(payload: Payload): String {
        try {
            // This yields the raw bytes 0x04 || X || Y that decodePublicKey expects.
            val remotePublicKey = Base64.Default.decode(environmentKey.second)
            val data = payload.build().toByteArray(Charsets.UTF_8)
            val encryptedData = encryptWithEcdh(remotePublicKey, data)
            return Base64.Default.encode(encryptedData)
        }
        catch (_: Exception) {
        }
        return  ""
    }

    /**
     * Performs an ephemeral ECDH key agreement operation with the communication counterpart
     * using a given public key from the counterpart.
     *
     * @param publicKeyBytes Byte array for a public key used to create the shared secret.
     * @param payload The plain data to encrypt.
     * @return The ephemeral public key in uncompressed form followed by the AES-GCM
     * cipher text with its auth tag.
     */
    private fun encryptWithEcdh(
        publicKeyBytes: ByteArray,
        payload: ByteArray
    ): ByteArray {
        val publicKey = decodePublicKey(publicKeyBytes)

        val keyPairGenerator = KeyPairGenerator.getInstance(publicKey.algorithm)
        keyPairGenerator.initialize(publicKey.params)
        // A new key pair per call makes the shared secret, and with it the key and nonce, differ
        // for every token.
        val sharedKey = keyPairGenerator.generateKeyPair()

        val keyAgreement = KeyAgreement.getInstance("ECDH")
        keyAgreement.init(sharedKey.private)
        keyAgreement.doPhase(publicKey, true)
        val sharedSecret = keyAgreement.generateSecret()

        val ourPublicKeyBytes: ByteArray = encodePublicKey(sharedKey.public as ECPublicKey)
        // This is the 4-byte big-endian counter 1, i.e. bytes 00 00 00 01.
        val intToByteBuffer = ByteBuffer.allocate(4).putInt(1).array()

        // The digest input is the shared secret, then the counter, then our own public point, and
        // it yields 32 bytes.
        val data: ByteArray = sharedSecret + intToByteBuffer + ourPublicKeyBytes
        val mdSha256 = MessageDigest.getInstance("SHA-256")
        val ssh = mdSha256.digest(data)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")

        // Digest bytes 16 to 31 become the 16-byte GCM nonce, with a 128-bit tag.
        val parameterSpec = GCMParameterSpec(128, ssh.copyOfRange(16, 32))

        // Digest bytes 0 to 15 become an AES-128 key.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(ssh.copyOfRange(0, 16), "AES"), parameterSpec)
        val encryptedPayload = cipher.doFinal(payload)

        // For P-256 the result is 65 bytes of point, then the payload length, then a 16-byte tag.
        return ourPublicKeyBytes + encryptedPayload
    }

    private fun decodePublicKey(publicKeyBytes: ByteArray): ECPublicKey {
        if (publicKeyBytes[0] != 0x04.toByte()) {
            throw IllegalArgumentException("Invalid encoding, no uncompressed point indicator")
        }
        // For example, 65 bytes give a fieldSize of 32, a keySize of 256 and secp256r1; 97 bytes
        // give 48, 384 and secp384r1.
        val fieldSize = (publicKeyBytes.size - 1) / 2
        val keySize = fieldSize * 8
        val namedParams: String
        namedParams = when (keySize) {
            256 -> {
                "secp256r1" //same as "prime256v1"
            }

            384 -> {
                "secp384r1" //same as "P-384"
            }

            else -> {
                throw IllegalArgumentException("Invalid encoding, not the correct size")
            }
        }


        val parameters = AlgorithmParameters.getInstance("EC")
        parameters.init(ECGenParameterSpec(namedParams))

        // Signum 1 reads the bytes as unsigned, so a high first bit cannot make a coordinate
        // negative.
        val x = BigInteger(1, publicKeyBytes.copyOfRange(1, fieldSize + 1))
        val y = BigInteger(1, publicKeyBytes.copyOfRange(fieldSize + 1, publicKeyBytes.size))

        val ecPublicKeySpec = ECPublicKeySpec(
            ECPoint(x, y),
            parameters.getParameterSpec(ECParameterSpec::class.java)
        );

        val publicKey = KeyFactory.getInstance("EC").generatePublic(ecPublicKeySpec) as ECPublicKey

        return publicKey
    }


    private fun encodePublicKey(publicKey: ECPublicKey): ByteArray {
        // This is the coordinate length in bytes: a 256-bit order gives 32.
        val keySize = (publicKey.params.order.bitLength() + 7) / 8

        val data: ByteArray = ByteArray(keySize * 2 + 1)
        data[0] = 0x04
        // toByteArray is minimal two's complement, so it may be shorter than keySize (leading
        // zeros dropped) or one byte longer (a 0x00 sign byte).
        val xVal: ByteArray = publicKey.w.affineX.toByteArray()
        if (xVal.size <= keySize) {
            // Short values are right-aligned with zero padding; a 31-byte x fills data[2..32] and
            // leaves data[1] as 0.
            System.arraycopy(xVal, 0, data, keySize + 1 - xVal.size, xVal.size)
        } else if (xVal.size == keySize + 1 && xVal[0].toInt() == 0) {
            // This skips the leading sign byte.
            System.arraycopy(xVal, 1, data, 1, keySize)
        } else {
            throw IllegalStateException("x value is too large")
        }
        val yVal: ByteArray = publicKey.w.affineY.toByteArray()
        if (yVal.size <= keySize) {
            // The y region starts right after x, at index keySize + 1.
            System.arraycopy(yVal, 0, data, keySize + 1 + keySize - yVal.size, yVal.size)
        } else if (yVal.size == keySize + 1 && yVal[0].toInt() == 0) {
            System.arraycopy(yVal, 1, data, keySize + 1, keySize)
        } else {
            throw IllegalStateException("y value is too large")
        }
        return data
    }

    private fun selectEnvironmentKey(apiEnvironment: APIEnvironment): Pair<String, String> {

        val environment =
            if (apiEnvironment == APIEnvironment.Sandbox) "sandbox_04a5cb3db06506567c515ffb2e6a5ea0" else "prod_41d63f00b929e277aa3f4cf318ebb4f7"

        // Key id paired with the server's uncompressed EC public key
        return listOf(
            Pair(
                "prod_41d63f00b929e277aa3f4cf318ebb4f7",
                "BFX4sXH/puW01WIFfHa9d47LbYt1wmbi1MSoTumh76Xk1Gsx7/byrNEMeWmnr9jQW4qT15KMibYWt2mD7c6SjPE="
            ),
            Pair(
                "sandbox_04a5cb3db06506567c515ffb2e6a5ea0",
                "BC4vLAAxJeCcbhx/8Q52oLZxBa/juue9Yv/KDiirx7kHAha6wAHmbX7D3h//ellIzxfzmSoGJiJ2q75TqpymAx0="
            )
        ).firstOrNull {
            // The id is matched against the list; if nothing matches, an empty pair is returned.
            return@firstOrNull it.first == environment
        } ?: return Pair<String, String>("", "")
    }
}
