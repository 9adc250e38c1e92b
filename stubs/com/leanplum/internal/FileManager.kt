// Stand-in for Leanplum's com.leanplum.internal.FileManager: files that Leanplum variables name,
// kept under the app's files dir ("leanplum/"). No Leanplum server is reachable here, so nothing
// is downloaded: a file is there or it is not.
package com.leanplum.internal

import com.leanplum.Leanplum
import java.io.File

object FileManager {
    enum class DownloadFileResult { NONE, EXISTS_IN_ASSETS, DOWNLOADING }

    private fun fileFor(name: String): File? =
        Leanplum.getContext()?.let { File(File(it.filesDir, "leanplum"), name) }

    /** The local path of the named file, or null when the app's context is not known. */
    @JvmStatic
    fun fileValue(stringValue: String): String? = fileFor(stringValue)?.absolutePath

    /** Whether a file is at the path. */
    @JvmStatic
    fun fileExistsAtPath(path: String?): Boolean = path != null && File(path).exists()

    /** Whether the file is there; onComplete would run after a download, which never starts here. */
    @JvmStatic
    fun maybeDownloadFile(
        isResource: Boolean,
        stringValue: String,
        defaultValue: String?,
        urlValue: String?,
        onComplete: () -> Unit
    ): DownloadFileResult =
        if (fileFor(stringValue)?.exists() == true) DownloadFileResult.EXISTS_IN_ASSETS else DownloadFileResult.NONE
}
