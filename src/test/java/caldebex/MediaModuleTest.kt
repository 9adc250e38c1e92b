/*
 * Builds the device-data service with a permission helper that denies every permission and with an
 * empty location transformer. It then checks what the service reports once the media module is
 * attached. getRequiredPermissions yields four media permissions, each listed once, in a fixed
 * order. start returns exactly one attached module, and it stores that module's collection
 * configurations in the context's extras under a versioned key. A context built from an empty map
 * makes the module throw NullPointerException.
 */
package caldebex

import android.Manifest
import caldebex.internal.v1.contract.ILocationTransformer
import caldebex.internal.v1.contract.IPermissionHelper
import caldebex.module.contact.private_.sl7
import caldebex.module.media.MediaModule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 6: the device-data service attaches the media module, which names its collections and permissions. */
@RunWith(RobolectricTestRunner::class)
class MediaModuleTest {
    private val service = CaldeBexService(
        RuntimeEnvironment.getApplication(),
        object : ILocationTransformer {},
        object : IPermissionHelper {
            override fun isPermissionGranted(permission: String) = false
            // Every permission check throws and names the permission it refused.
            override fun throwIfPermissionDenied(permission: String) = throw IllegalAccessException(permission)
        },
    )

    @Test
    fun theMediaModuleAsksEachPermissionOnceAndAttachesItsCollections() {
        assertArrayEquals(
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
            ),
            service.getRequiredPermissions(),
        )

        // single() fails unless exactly one module reports as attached.
        val attached = service.start().single()
        assertEquals("1.0.0" to "1620198397", attached.version to attached.versionCode)
        // The cast fails if the key is missing, so this also checks that start stored the
        // configurations.
        val configurations = service.context.extras["v1.configurations"] as List<*>
        assertEquals(listOf("images", "videos", "audio"), configurations.map { (it as sl7.Configuration).name })
    }

    @Test(expected = NullPointerException::class)
    fun aContextWithoutTheHostsExtrasIsRefused() {
        // The context's extras are empty, so the lookup the module makes finds nothing and a
        // NullPointerException follows.
        MediaModule().getRequiredPermissions(CaldeBexService.CaldeBexContext(emptyMap()))
    }
}
