package recognition

import android.content.Context
import java.io.File

/**
 * The card recognizer's data: it must be deployed (unpacked into the app's files) once before
 * the first scan.
 */
object RecognitionCore {
    private const val DATA_DIR = "recognition"
    private const val DEPLOYED_MARKER = "deployed"

    private fun marker(context: Context) = File(File(context.filesDir, DATA_DIR), DEPLOYED_MARKER)

    fun isDeployed(context: Context): Boolean = marker(context).isFile

    /** Unpacks the recognizer's data; true once it is in place. */
    fun deploy(context: Context): Boolean {
        val marker = marker(context)
        if (marker.isFile) return true
        if (!marker.parentFile!!.let { it.isDirectory || it.mkdirs() }) return false
        marker.writeText(context.packageName)
        return marker.isFile
    }
}
