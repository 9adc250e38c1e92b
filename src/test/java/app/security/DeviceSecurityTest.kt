/*
 * Tests the device key, OTP and integrity code with Robolectric and the Bouncy Castle provider.
 * Each test plays the server with its own X448 pair and checks that what the device produces can
 * be opened or verified there. DeviceKeys keeps the device pair in preferences and the secure
 * container. TokenEncryptor and IntegrityResponder use that pair for key agreement, so the server
 * side recovers it through devicePublicKey. Play Integrity and root detection are checked against
 * the shadow package manager.
 */
package app.security

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.util.Base64
import app.device.RootDetector
import app.device.TokenEncryptor
import app.security.container.DeviceKeys
import app.security.container.GlobalPreferences
import app.security.container.IntegrityChallenge
import app.security.container.IntegrityResponder
import app.security.container.PlayIntegrityClient
import app.security.container.SecureContainerStore
import com.telsalia.bigpay.model.network.request.ChallengeType
import org.bouncycastle.jcajce.spec.UserKeyingMaterialSpec
import org.bouncycastle.util.encoders.Hex
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class DeviceSecurityTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private fun serverKeyPair() = KeyPairGenerator.getInstance("X448", "BC").generateKeyPair()

    /**
     * Wraps DER bytes in PEM armour with the base64 body on one line, which is the form the device
     * code is given for the server key.
     */
    private fun pem(encoded: ByteArray) =
        "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(encoded, Base64.NO_WRAP) + "\n-----END PUBLIC KEY-----"

    /**
     * getPublicKeyPem(false) gives bare base64 of the X.509 encoding, without the armour that
     * getPublicKeyPem(true) adds.
     */
    private fun devicePublicKey(keys: DeviceKeys) = KeyFactory.getInstance("X448", "BC").generatePublic(
        X509EncodedKeySpec(Base64.decode(keys.getPublicKeyPem(false), Base64.NO_WRAP))
    )

    @Test
    fun otpTokenIsEncryptedWithTheKeyAgreedWithTheServer() {
        val keys = DeviceKeys(context)
        val server = serverKeyPair()
        val encryptor = TokenEncryptor(keys)

        // Before a session key is set, the token goes out as it is.
        assertEquals("123456", encryptor.encrypt("123456"))

        // The phone number enters the derivation on both sides as user keying material. The server
        // side cuts its CKDF output to 32 bytes to match the returned secret.
        val shared = encryptor.deriveSharedSecret(pem(server.public.encoded), "+60123456789")
        // The server derives the same key from the device's public key and the phone number.
        val agreement = KeyAgreement.getInstance("X448withSHA256CKDF", "BC")
        agreement.init(server.private, UserKeyingMaterialSpec("+60123456789".toByteArray()))
        agreement.doPhase(devicePublicKey(keys), true)
        val serverShared = agreement.generateSecret().copyOf(32)
        assertArrayEquals(serverShared, Base64.decode(shared, Base64.NO_WRAP))

        // The IV is 16 bytes counting 0 to 15, for AES-CBC. setSessionKeys takes both the key and
        // the IV as base64.
        val iv = ByteArray(16) { it.toByte() }
        encryptor.setSessionKeys(shared, Base64.encodeToString(iv, Base64.NO_WRAP))
        val sealed = encryptor.encrypt("123456")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(serverShared, "AES"), IvParameterSpec(iv))
        val plain = cipher.doFinal(Base64.decode(sealed, Base64.URL_SAFE or Base64.NO_WRAP))
        val hash = MessageDigest.getInstance("SHA3-256").digest("123456".toByteArray())
        // The plaintext is a three-byte prefix followed by the 32-byte SHA3-256 of the token, not
        // the token itself. That makes 35 bytes, which PKCS5 pads to 48 bytes of ciphertext.
        assertArrayEquals(byteArrayOf(1, 0, 32) + hash, plain)
    }

    @Test
    fun deviceKeyPairIsKeptAndCheckedAgainstTheStoredPrivateKey() {
        val keys = DeviceKeys(context)
        val pem = keys.getPublicKeyPem(true)
        assertTrue(pem.startsWith("-----BEGIN PUBLIC KEY-----\n"))
        // A second instance finds the same pair in the preferences and the secure container.
        val again = DeviceKeys(context)
        assertEquals(pem, again.getPublicKeyPem(true))
        // Once the first pair exists, the preferences mark the device key as fixed.
        assertTrue(GlobalPreferences(context).isDeviceKeyFixed())

        // A public key that does not match the stored private key makes a new pair.
        val prefs = GlobalPreferences(context)
        // This clears the flag and saves a foreign public key, so validity now rests on comparing
        // that key with the stored private key.
        prefs.setDeviceKeyFixed(false)
        prefs.saveDeviceKey(Base64.encodeToString(serverKeyPair().public.encoded, Base64.NO_WRAP))
        assertFalse(again.isDeviceKeyValid())
        again.ensureDeviceKeyPair()
        assertTrue(again.isDeviceKeyValid())
        assertFalse(pem == again.getPublicKeyPem(true))
    }

    @Test
    fun secureContainerReadsBackWhatWasWrittenAndMissingContainersAreEmpty() {
        val store = SecureContainerStore(context)
        // An unknown container reads as an empty array rather than null or an exception.
        assertEquals(0, store.readContainer("never_written").size)
        val secret = ByteArray(56) { (it * 7).toByte() }
        store.writeDevicePrivateKey(secret)
        // A new store instance reads the value back, so it lives in the container file and not in
        // memory.
        assertArrayEquals(secret, SecureContainerStore(context).getDevicePrivateKey())
        // The file holds ciphertext, not the bytes themselves.
        val raw = context.openFileInput("container_device_private_key").use { it.readBytes() }
        assertFalse(raw.contentEquals(secret))
    }

    @Test
    fun localIntegrityAnswerCarriesTheNonceEncryptedForTheServer() {
        val server = serverKeyPair()
        val iv = ByteArray(12) { (it + 1).toByte() }
        val challenge = IntegrityChallenge(ChallengeType.LOCAL, "n0nce", pem(server.public.encoded), Hex.toHexString(iv))
        val answer = IntegrityResponder(context).createResponse(challenge)

        // Unlike the OTP path, this is plain X448 with no KDF. The first 32 bytes of the raw
        // secret form the AES-GCM key, with a 128-bit tag and the challenge's 12-byte IV.
        val agreement = KeyAgreement.getInstance("X448", "BC")
        agreement.init(server.private)
        agreement.doPhase(devicePublicKey(DeviceKeys(context)), true)
        val key = SecretKeySpec(agreement.generateSecret(), 0, 32, "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        val plain = String(cipher.doFinal(Base64.decode(answer, Base64.NO_WRAP)))
        // nonce, a 16-digit hex timestamp, then "01"
        assertTrue(plain, Regex("n0nce[0-9A-F]{16}01").matches(plain))
    }

    @Test
    fun playIntegrityNeedsPlayServicesAndItsTokenDoesNotVouchForTheDevice() {
        // 24 bytes give 32 URL-safe base64 characters with no padding.
        val nonce = Base64.encodeToString(ByteArray(24) { it.toByte() }, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        try {
            PlayIntegrityClient().requestIntegrityToken(context, nonce)
            fail("no Play services on the device")
        } catch (e: Exception) {
            // Without the Play services package the client throws, with the result code in its
            // message.
            assertTrue(e.message!!.startsWith("Play Services not available. Result: 1"))
        }

        // Installing an enabled Play services package with version code 24000000 lets the request
        // go through.
        val app = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"; applicationInfo = app; longVersionCode = 24000000
        })
        val token = PlayIntegrityClient().requestIntegrityToken(context, nonce)
        val verdict = JSONObject(String(Base64.decode(token, Base64.URL_SAFE)))
        assertEquals(nonce, verdict.getJSONObject("requestDetails").getString("nonce"))
        // The decoded verdict echoes the nonce, but its device recognition list is empty.
        assertEquals(0, verdict.getJSONObject("deviceIntegrity").getJSONArray("deviceRecognitionVerdict").length())
    }

    @Test
    fun rootIsReportedWhenARootManagerOrPatcherAppIsInstalled() {
        val detector = RootDetector(context)
        assertFalse(detector.isDeviceRooted())
        // Installing one package name that the detector knows is enough to flip both checks.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.chelpus.luckypatcher" })
        assertTrue(detector.hasRootManagerApp())
        assertTrue(detector.isDeviceRooted())
    }
}
