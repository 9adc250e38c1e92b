/*
 * Declares how a plain stream is wrapped into an encrypting or decrypting stream, given a key and
 * a JCA transformation string.
 */
package app.security.container

import java.io.InputStream
import java.io.OutputStream
import java.security.Key

interface CipherStreamFactory {

    fun openEncryptStream(outputStream: OutputStream, key: Key?, transformation: String): OutputStream
    fun openDecryptStream(inputStream: InputStream, key: Key?, transformation: String): InputStream
}
