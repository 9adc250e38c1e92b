package export

import java.io.File

/** Told when an exported file has been written. */
interface FileExportListener {
    fun onFileExported(file: File)
}
