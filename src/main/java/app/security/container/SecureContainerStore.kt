/*
 * Stores secret byte containers as encrypted files. It prefers an AES-GCM key held in the Android
 * keystore and falls back to a file-based AES key used through CipherStreamFactory. The Context
 * constructor sets context and then runs ensureKeysExist, which moves the device private key from
 * the file-key format to the keystore format when no keystore key exists yet. After that, the
 * migrationFailed flag decides which scheme readContainer and writeContainer use. The name
 * container_sk serves both as the keystore alias and as the key file's name.
 */
package app.security.container

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.IOException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import logging.Logger

class SecureContainerStore(fileStream: FileStore?, val secureIOStreams: CipherStreamFactory) {

    /**
     * Must be set before fileStream is first read when no FileStore was passed, because the
     * default AndroidFileStore is built from it.
     */
    lateinit var context: Context

    /**
     * Once true, isMigrationAllowed stays false for this object's lifetime, and reads and writes
     * switch to the file-based key.
     */
    private var migrationFailed: Boolean = false

    constructor(context: Context) : this(null, CipherStreamFactoryImpl()) {
        this.context = context
        initialize()
    }

    private fun initialize() {
        ensureKeysExist()
    }
    private val keyStoreLazy: Lazy<KeyStore> = lazy {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyStore
    }
    private val fileStreamLazy: Lazy<FileStore> = lazy {
        fileStream ?: AndroidFileStore(context)
    }
    val fileStream
        get() = fileStreamLazy.value

    val keyStore
        get() = keyStoreLazy.value

    /**
     * Moves the device private key into the keystore if possible, otherwise makes sure
     * the key of the file based container exists.
     */
    @Synchronized
    private fun ensureKeysExist() {
        //Attempt migration then use keys below
        if (isMigrationAllowed()) {
            try {
                // Migration runs only when no keystore key exists. The old private key is read
                // with the file key, a keystore key is created, and a non-empty value is rewritten
                // under it. If a keystore key already exists, there is nothing to do.
                if (getKeyStoreKey() == null) {

                    val oldPrivKey = readContainer("container_device_private_key", false)
                    createKeyStoreKey()
                    if (oldPrivKey.isNotEmpty()) {
                        writeDevicePrivateKey(oldPrivKey) // migrate old value using new method
                    }
                }
                return
            } catch (e: Exception) {
                Logger.logError(e, "Failed to migrate keystore data.")
                //We failed to migrate
                migrationFailed = true
            }
        }

        // A missing or unreadable key file yields null, so a fresh 256-bit key is written. An
        // existing key file is never overwritten.
        if (readContainerKey() == null) {
            try {
                writeContainerKey()
            } catch (e: NoSuchAlgorithmException) {
                //Device does not support encryption
                Logger.logException(e)
            } catch (e: IOException) {
                Logger.logException(e)
            }
        }
    }

    private fun isMigrationAllowed() = !migrationFailed

    //Key of the file based container, used when the keystore is not
    private fun readContainerKey(): SecretKey? {
        return try {
            fileStream.openInput("container_sk").use { stream ->
                val bytes = stream.readBytes()
                SecretKeySpec(bytes, 0, bytes.size, "AES")
            }
        } catch (e: IOException) {
            null
        }
    }
    private fun writeContainerKey() = fileStream.openOutput("container_sk").use {
        val secretKey = createRandomKey()
        it.write(secretKey.encoded)
    }


    fun getDevicePrivateKey(): ByteArray {
        return readContainer("container_device_private_key")
    }

    fun writeDevicePrivateKey(bytes: ByteArray) {
        writeContainer(bytes, "container_device_private_key")
    }

    private fun createKeyStoreKey(): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGenerator.init(KeyGenParameterSpec.Builder("container_sk",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build())
        return keyGenerator.generateKey()
    }

    /**
     * Read secure bytes from container
     */
    fun readContainer(
        containerName: String,
        useKeyStore: Boolean = isMigrationAllowed()
    ): ByteArray {
        try {
            if (useKeyStore) {
                return fileStream.openInput(containerName).use { stream ->
                    //Get iv used to encrypt data
                    val bytes = stream.readBytes()
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    // The file holds the IV followed by the ciphertext with its 128-bit tag, so
                    // the first 12 bytes are taken as the IV. For example, a 32-byte secret gives
                    // a file of 12 + 32 + 16 = 60 bytes.
                    val spec = GCMParameterSpec(128, bytes.take(12).toByteArray())
                    cipher.init(Cipher.DECRYPT_MODE, getKeyStoreKey(), spec)
                    //Use cipher text to decrypt
                    val cipherText = bytes.drop(12).toByteArray()
                    cipher.doFinal(cipherText)
                }
            } else {
                return secureIOStreams.openDecryptStream(fileStream.openInput(containerName), readContainerKey(), "AES").use {
                    it.readBytes()
                }
            }
        } catch (e: Exception) {
            Logger.logError(e, "obtaining bytes failed with error for key: $containerName")
            return byteArrayOf()
        }
    }

    private fun writeContainer(bytes: ByteArray, containerName: String) {
        if (isMigrationAllowed()) {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // No IV is passed, so the provider chooses one, and it is stored ahead of the
            // ciphertext for readContainer. Exceptions are not caught here.
            cipher.init(Cipher.ENCRYPT_MODE, getKeyStoreKey())
            //Add iv for later use with spec
            val iv = cipher.iv
            val cipherText = cipher.doFinal(bytes)
            fileStream.openOutput(containerName).use {
                it.write(iv)
                it.write(cipherText)
            }
        } else {
            return secureIOStreams.openEncryptStream(fileStream.openOutput(containerName), readContainerKey(), "AES").use {
                it.write(bytes)
            }
        }

    }

    fun getKeyStoreKey(): SecretKey? {
        // Returns null when the alias is absent or its entry is not a secret key.
        return (keyStore.getEntry("container_sk", null) as? KeyStore.SecretKeyEntry)?.secretKey
    }

    companion object {
        private fun createRandomKey(): SecretKey {
            val random = SecureRandom()
            val keyGen = KeyGenerator.getInstance("AES")
            keyGen.init(256, random)
            return keyGen.generateKey()
        }

    }
}
