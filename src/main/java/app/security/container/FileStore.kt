/*
 * Abstracts opening named files as streams, so storage can be backed by Android app files or by
 * another implementation.
 */
package app.security.container

import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

interface FileStore {

    @Throws(FileNotFoundException::class)
    fun openInput(fileName: String): InputStream

    @Throws(FileNotFoundException::class)
    fun openOutput(fileName: String): OutputStream
}
