/*
 * Keeps one X448 device key pair made with the Bouncy Castle provider: the private key goes to
 * SecureContainerStore and the Base64 public key goes to GlobalPreferences. ensureDeviceKeyPair
 * creates the pair when none is stored or when the stored halves fail a self-check. The getters
 * call it first, so they may generate keys on first use. isDeviceKeyValid runs deriveSharedSecret
 * in both directions against a throwaway pair and caches a pass in a preference flag.
 */
package app.security.container

import android.content.Context
import android.util.Base64

import logging.Logger

import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.KeyAgreement

import org.bouncycastle.jcajce.spec.UserKeyingMaterialSpec

class DeviceKeys(
    private val globalPreferences: GlobalPreferences,
    private val secureStorage: SecureContainerStore
) {

    constructor(context: Context) : this(
        globalPreferences = GlobalPreferences(context),
        secureStorage = SecureContainerStore(context)
    )

    /**
     * Locks only this instance, so two DeviceKeys objects can still generate pairs at the same
     * time.
     */
    @Synchronized
    fun ensureDeviceKeyPair() {
        if (hasDeviceKey()) {
            if (isDeviceKeyValid()) {
                // No need to generate device key again
                return
            }
        }

        val keyGen = KeyPairGenerator.getInstance("X448", "BC")
        val keyPair = keyGen.generateKeyPair()

        try {
            // A storage failure is logged and rethrown, so no public key is saved for a pair whose
            // private half was not stored.
            secureStorage.writeDevicePrivateKey(keyPair.private.encoded)
        } catch (e: Exception) {
            Logger.logger.logError(e, "Failed to store device private key")
            throw e
        }

        val storedPublicKey = Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP)
        // A failed save is only logged, and the preference is left without this new public key.
        if (!globalPreferences.saveDeviceKey(storedPublicKey)) {
            Logger.logger.logMessage("Failed to store device public key")
        }
    }

    fun deriveSharedSecret(
        publicKey: PublicKey,
        privateKey: PrivateKey
    ): ByteArray {
        // generate "secure" shared secret
        val keyAgreement: KeyAgreement = KeyAgreement.getInstance("X448withSHA256CKDF", "BC")
        // Both sides must supply the same user keying material to the CKDF step, or their derived
        // secrets differ even when the keys match.
        keyAgreement.init(
            privateKey,
            UserKeyingMaterialSpec("test".toByteArray(StandardCharsets.UTF_8))
        )
        keyAgreement.doPhase(publicKey, true)
        return keyAgreement.generateSecret()
    }

    fun getPublicKeyPem(pemFormatted: Boolean): String {
        ensureDeviceKeyPair()
        // Throws NullPointerException if the public key save failed and no key is stored.
        val storedPublicKey = globalPreferences.getDeviceKey()!!

        if (pemFormatted) {
            // The Base64 body stays on one line, and IntegrityResponder.deriveAesKey strips
            // exactly this header and footer.
            return "-----BEGIN PUBLIC KEY-----\n" +
                    "$storedPublicKey\n" +
                    "-----END PUBLIC KEY-----"
        }

        return storedPublicKey
    }

    fun getPrivateKey(): PrivateKey {
        ensureDeviceKeyPair()

        return KeyFactory.getInstance("X448", "BC").generatePrivate(
            PKCS8EncodedKeySpec(
                secureStorage.getDevicePrivateKey()
            )
        )
    }

    fun isDeviceKeyValid(): Boolean {
        // Once the flag is set, the check is skipped entirely, so later changes to the stored keys
        // are not verified again.
        if (globalPreferences.isDeviceKeyFixed()) {
            return true
        }

        try {
            val tmpKeyGen = KeyPairGenerator.getInstance("X448", "BC")
            // Use a temporary userDeviceKey to check if we have the private key
            // which belongs to the stored public key
            val tmpKeyPair = tmpKeyGen.generateKeyPair()
            val tmpPublicKey = tmpKeyPair.public
            val tmpPrivateKey = tmpKeyPair.private

            val durablePublicKey: PublicKey = KeyFactory.getInstance("X448", "BC").generatePublic(
                X509EncodedKeySpec(
                    Base64.decode(
                        globalPreferences.getDeviceKey(),
                        Base64.NO_WRAP
                    )
                )
            )
            val durablePrivateKey: PrivateKey =
                KeyFactory.getInstance("X448", "BC").generatePrivate(
                    PKCS8EncodedKeySpec(
                        secureStorage.getDevicePrivateKey()
                    )
                )

            // X448 agreement is symmetric: tmp private with durable public equals durable private
            // with tmp public only if the durable private key belongs to the durable public key.
            val tmpShared = deriveSharedSecret(durablePublicKey, tmpPrivateKey)
            val durableShared = deriveSharedSecret(tmpPublicKey, durablePrivateKey)

            if (!tmpShared.contentEquals(durableShared)) {
                Logger.logger.logWarning(RuntimeException("Device keypair is bad, will recreate."))
                return false
            }
        } catch (e: Exception) {
            Logger.logger.logException(e)
            return false
        }

        globalPreferences.setDeviceKeyFixed(true)
        return true
    }

    fun hasDeviceKey(): Boolean {
        return globalPreferences.getDeviceKey() != null
    }

    companion object {

    }
}
