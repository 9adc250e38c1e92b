/*
 * Checks what the location provider reports. With permission and Play services it reads the
 * device's current fix; otherwise it sends only the installation's device id. fetch waits up to
 * ten seconds on a latch that the callback counts down, so a callback that never fires fails the
 * test instead of hanging it. A third test checks that a given throwable turns up under the
 * CrashReporter log tag.
 */
package app.device

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.LocationData
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeviceLocationTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val ids = InstallationIdProvider(context)
    private val provider = LocationProvider(context, ids, PlayServicesChecker(context))

    private fun fetch(granted: Boolean): LocationData {
        val latch = CountDownLatch(1)
        var got: LocationData? = null
        provider.fetchLocation(granted) { got = it; latch.countDown() }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        return got!!
    }

    private fun installPlayServices() {
        // Registering the gms package is what lets the Play services check pass in this test.
        val app = ApplicationInfo().apply { packageName = "com.google.android.gms"; enabled = true }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms"; applicationInfo = app })
    }

    @Test
    fun locationOfThePhoneIsReportedWithTheDeviceId() {
        installPlayServices()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 1.3521; longitude = 103.8198; accuracy = 12f; bearing = 90f; time = System.currentTimeMillis()
        }
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)

        // With permission granted, the fix's latitude, longitude, accuracy and bearing are all
        // copied next to the device id.
        assertEquals(LocationData(ids.deviceId, 1.3521, 103.8198, 12f, 90f), fetch(true))
    }

    @Test
    fun withoutPermissionOrPlayServicesOnlyTheDeviceIdIsSent() {
        // granted = false gives only the device id, with every other field left at its default.
        assertEquals(LocationData(deviceId = ids.deviceId), fetch(false))

        // Play services missing: the error falls back to the bare location.
        val bare = fetch(true)
        assertEquals(ids.deviceId, bare.deviceId)
        assertNull(bare.latitude)
    }

    @Test
    fun anErrorTheStartedAppLogsReachesTheCrashReports() {
        val error = IllegalStateException("picture not written")
        Kg.a_2.c(error)
        // === requires the very same throwable to be logged, not just an equal one.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("CrashReporter").any { it.throwable === error })
    }
}
