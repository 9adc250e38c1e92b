/*
 * Wraps streams in javax.crypto cipher streams. Each call builds a fresh Cipher from the
 * transformation and key, so no cipher state is shared between the streams it returns.
 */
package app.security.container

import java.io.InputStream
import java.io.OutputStream
import java.security.Key

class CipherStreamFactoryImpl : CipherStreamFactory {

    override fun openEncryptStream(
        outputStream: OutputStream,
        key: Key?,
        transformation: String
    ): OutputStream {
        val cipher = javax.crypto.Cipher.getInstance(transformation)
        // No parameter spec is passed, so an IV-based mode picks its own random IV here, and the
        // caller never receives it.
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key)

        return javax.crypto.CipherOutputStream(outputStream, cipher)
    }

    override fun openDecryptStream(
        inputStream: InputStream,
        key: Key?,
        transformation: String
    ): InputStream {
        val cipher = javax.crypto.Cipher.getInstance(transformation)
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key)

        return javax.crypto.CipherInputStream(inputStream, cipher)
    }
}
