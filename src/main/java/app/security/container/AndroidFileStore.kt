/*
 * Opens app-private files for reading and writing through the Android Context, so other code
 * reaches this storage through the FileStore interface.
 */
package app.security.container

import android.content.Context

import java.io.FileNotFoundException
import java.io.OutputStream

class AndroidFileStore(private val context: Context) : FileStore {

    @Throws(FileNotFoundException::class)
    override fun openInput(fileName: String) =
        context.openFileInput(fileName)

    @Throws(FileNotFoundException::class)
    override fun openOutput(fileName: String): OutputStream =
        context.openFileOutput(fileName, Context.MODE_PRIVATE)
}
