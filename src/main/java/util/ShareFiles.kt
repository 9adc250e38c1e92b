package util

import android.content.Context
import java.io.File

/** Files the app hands to other apps (through its file provider), kept in the cache. */
object ShareFiles {

    /** The cache file [name] under the shared folder (made if missing); an earlier file of that name is replaced when written. */
    @JvmStatic
    fun createCacheFile(name: String, context: Context): File {
        val folder = File(context.cacheDir, FOLDER)
        folder.mkdirs()
        return File(folder, name)
    }

    const val FOLDER = "shared"
}
