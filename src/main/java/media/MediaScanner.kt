package media

import android.content.Context
import android.media.MediaScannerConnection

/** Adds a picture the app saved to the phone's media index, so that the gallery shows it. */
object MediaScanner {

    /** Scans [path] in the background. */
    @JvmStatic
    fun scanFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), null, null)
    }
}
