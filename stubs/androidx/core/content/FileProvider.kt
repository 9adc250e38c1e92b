// Stands in for androidx.core.content.FileProvider (androidx.core): content URIs for the app's files, served only
// under an authority that the manifest declares as a provider.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import java.io.File

open class FileProvider : ContentProvider() {
    override fun onCreate(): Boolean = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = java.net.URLConnection.guessContentTypeFromName(uri.lastPathSegment)
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("No external inserts")
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("No external updates")

    companion object {
        /** The content URI of [file]; throws [IllegalArgumentException] if no provider has [authority]. */
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            requireNotNull(context.packageManager.resolveContentProvider(authority, 0)) {
                "Couldn't find meta-data for provider with authority $authority"
            }
            return Uri.Builder().scheme("content").authority(authority)
                .encodedPath("/root" + Uri.encode(file.canonicalPath, "/")).build()
        }
    }
}
