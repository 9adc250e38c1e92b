/*
 * Runs two device probes with a stub permission helper that grants only the permissions passed to
 * it, and collects each probe's schema into maps from a numeric field id to a string value. The
 * network probe reads the transports and capabilities that the shadow connectivity manager gives
 * the active network. The Wi-Fi probe reads each saved Wi-Fi configuration. A denied permission
 * gives an empty map for the network probe and no entries at all for the Wi-Fi probe.
 */
package app.device2

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import caldebex.internal.v1.contract.IPermissionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The device probes: what they read from the network and the saved Wi-Fi networks, and what a missing permission leaves out. */
@RunWith(RobolectricTestRunner::class)
class DeviceProbesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun granting(vararg permissions: String) = object : IPermissionHelper {
        // A permission counts as granted only if it was passed to granting.
        override fun isPermissionGranted(permission: String) = permission in permissions
        // A denied permission throws IllegalAccessException with the permission's name.
        override fun throwIfPermissionDenied(permission: String) {
            if (!isPermissionGranted(permission)) throw IllegalAccessException(permission)
        }
    }

    @Test
    fun networkProbeReadsTheActiveNetworksCapabilities() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The probe reads the capabilities attached to the active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        val probe = NetworkFeatures(context, granting(Manifest.permission.ACCESS_NETWORK_STATE))
            .withTransport1().withTransport0().withCapability16()
        // Each of the three with-calls adds one field; a present feature reads "1", the missing
        // one "0", all in the single map for the one active network.
        assertEquals(mapOf(19 to "1", 15 to "0", 11 to "1"), probe.schema.collect().single())

        // without the network-state permission no field is read
        val denied = NetworkFeatures(context, granting()).withTransport1().withCapability16()
        // Denied: the single entry still comes back, but with no fields.
        assertTrue(denied.schema.collect().single().isEmpty())
    }

    @Test
    fun wifiProbeReadsEachSavedNetworkWithoutItsKey() {
        val wifi = context.getSystemService(WifiManager::class.java)
        @Suppress("DEPRECATION")
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Home\""; hiddenSSID = true; preSharedKey = "\"secret-key\"" })

        val probe = WifiConfigCollector(context, granting(Manifest.permission.ACCESS_WIFI_STATE))
            .collectHiddenSsid().collectPreSharedKey().collectSsidHash()
        val network = probe.schema.collect().single()
        assertEquals("true", network[4])
        assertEquals("1", network[11])
        // The SSID field holds a lowercase hex hash of at least 64 characters instead of the name.
        assertTrue(network[16]!!.matches(Regex("[0-9a-f]{64,}")))
        // Neither the key nor the raw SSID appears in any value.
        assertTrue(network.values.none { it!!.contains("secret") || it.contains("Home") })

        // Without the Wi-Fi state permission the probe gives no entries at all, not one empty map.
        assertTrue(WifiConfigCollector(context, granting()).collectHiddenSsid().schema.collect().isEmpty())
    }
}
