/*
 * Gives each installation a stable identifier kept in a file named INSTALLATION in the app's files
 * directory. On the first read, deviceId creates the file from ANDROID_ID, or from a random UUID
 * when that is empty. It then reads the file back and caches the value in the instance. Later
 * calls return the cached string.
 */
package app.device

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

class InstallationIdProvider(private val context: Context) : DeviceIdProvider {
    private var cachedId: String? = null

    val fileName: String = "INSTALLATION"

    /**
     * Reads the whole file into a String using the platform default charset, so the returned id is
     * exactly the bytes that writeInstallationId stored.
     */
    fun readInstallationId(installation: File): String {
        val f = RandomAccessFile(installation, "r")
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        return String(bytes)
    }

    @Throws(IOException::class)
    fun writeInstallationId(installation: File) {
        val out = FileOutputStream(installation)
        var id =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString()
        }
        out.write(id.toByteArray())
        out.close()
    }

    /**
     * The lock is on the class object, so all instances take turns here, even though each instance
     * keeps its own cachedId.
     */
    override val deviceId: String get() = synchronized(InstallationIdProvider::class.java
    ) {
        val cacheId = cachedId
        if (cacheId == null) {
            val installation = File(context.filesDir, fileName)
            try {
                if (!installation.exists()) {
                    try {
                        // Deleting a partly written file means the next call tries to create it
                        // again instead of reading a truncated id.
                        writeInstallationId(installation)
                    } catch (e: IOException) {
                        installation.delete()
                        throw e
                    }
                }
                cachedId = readInstallationId(installation)
            } catch (e: Exception) {
                // Any failure, from writing or reading, reaches the caller unchecked as a
                // RuntimeException, and cachedId stays null.
                throw RuntimeException(e)
            }
        }

        cachedId!!
    }
}
