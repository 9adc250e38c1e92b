package media

import android.app.ActivityThread
import android.media.MediaScannerConnection

/** Adds a picture the app saved to the phone's media index, so that the gallery shows it. */
object MediaScanner {

    /** Scans [path] in the background; nothing happens before the app has started. */
    @JvmStatic
    fun scanFile(path: String) {
        val context = ActivityThread.currentApplication() ?: return
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
