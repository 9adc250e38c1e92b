// Stands in for the caldebex media module's source configuration provider (shrunk as `sl7`): the
// media collections it reads, each with its sources and the permissions a source needs.
package caldebex.module.contact.private_

import android.Manifest
import android.content.Context
import android.os.Build
import caldebex.internal.v1.contract.ILocationTransformer
import caldebex.internal.v1.contract.IPermissionHelper

class sl7(
    private val context: Context,
    val locationTransformer: ILocationTransformer,
    val permissionHelper: IPermissionHelper,
) {
    /** A media collection (images, videos, audio) and its sources. */
    class Configuration(val name: String, val a: List<Source>)

    /** One kind of data read from a collection and the permissions it needs ([c]). */
    class Source(val name: String, val c: List<String>)

    /**
     * Images and videos have their files and the locations they were taken at (which also needs
     * ACCESS_MEDIA_LOCATION); audio has its files. Reading files needs the collection's own
     * permission from Android 13 on (when the app targets it), else READ_EXTERNAL_STORAGE.
     */
    fun a(): List<Configuration> = listOf(
        visual("images", Manifest.permission.READ_MEDIA_IMAGES),
        visual("videos", Manifest.permission.READ_MEDIA_VIDEO),
        Configuration("audio", listOf(Source("files", listOf(readPermission(Manifest.permission.READ_MEDIA_AUDIO))))),
    )

    private fun visual(name: String, granular: String): Configuration {
        val read = readPermission(granular)
        return Configuration(
            name,
            listOf(
                Source("files", listOf(read)),
                Source("location", listOf(read, Manifest.permission.ACCESS_MEDIA_LOCATION)),
            )
        )
    }

    private fun readPermission(granular: String): String =
        if (Build.VERSION.SDK_INT >= 33 && context.applicationInfo.targetSdkVersion >= 33) {
            granular
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
}
