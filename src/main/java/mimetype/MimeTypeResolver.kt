package mimetype

import android.net.Uri
import android.webkit.MimeTypeMap

/** The media type of a file, by its name's extension; unknown ones are generic binary data. */
object MimeTypeResolver {
    private const val DEFAULT_MIME_TYPE = "application/octet-stream"

    fun resolveMimeType(uri: Uri): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: DEFAULT_MIME_TYPE
    }
}
