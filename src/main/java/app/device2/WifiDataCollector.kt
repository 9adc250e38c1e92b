/*
 * Checks the Wi-Fi state permission first, then filters the fields once by SDK level and
 * permissions. Each configured network is then mapped to a row of field id to extracted value.
 */
package app.device2

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import app.collection.Collector2
import caldebex.internal.v1.contract.IPermissionHelper

/**
 * Reads the saved Wi-Fi networks' fields: one item per network the system lists, none without the
 * Wi-Fi state permission.
 */
class WifiDataCollector(
    private val context: Context,
    private val permissionHelper: IPermissionHelper,
    private val fields: List<DataPoint<WifiConfiguration>>,
) : Collector2 {
    @Suppress("DEPRECATION", "MissingPermission")
    override fun collect(): List<Map<Int, String?>> {
        // Without the permission the WifiManager is never read.
        if (!permissionHelper.isPermissionGranted(android.Manifest.permission.ACCESS_WIFI_STATE)) return emptyList()
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Readability is decided once per collect, not once per network.
        val readable = fields.filter { it.isReadable(Build.VERSION.SDK_INT, permissionHelper::isPermissionGranted) }
        // A null network list from the platform becomes an empty result.
        return wifi.configuredNetworks.orEmpty().map { network ->
            readable.associate { it.spec.id to it.valueExtractor(network) }
        }
    }
}
