package a5

import android.net.Uri
import java.io.Serializable

/** An image the app shows or sends: where it is ([uri]: a file, content or web address). */
data class ImageSource(val uri: Uri) : Serializable {
    companion object {
        fun of(file: java.io.File) = ImageSource(Uri.fromFile(file))
    }
}
