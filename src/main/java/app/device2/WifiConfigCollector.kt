/*
 * Builds a Wi-Fi configuration probe. Each collect call registers one field spec, paired with a
 * function that turns a WifiConfiguration into a string, and returns this builder so that calls
 * can be chained. All six specs share the ACCESS_WIFI_STATE permission list and an empty
 * fieldsToCollect list, and two of them also set a minimum SDK. The schema getter passes the
 * registered fields, together with the context and the permission helper, to a WifiDataCollector.
 * Every extractor returns null for a null configuration.
 */
package app.device2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.os.Build
import app.collection.Collector2
import caldebex.internal.v1.contract.IPermissionHelper
import app.device2.DataPoint.FieldSpec
import java.security.MessageDigest

class WifiConfigCollector(
    context: Context,
    @JvmField val permissionHelper: IPermissionHelper
) : ProbeBuilder<WifiConfiguration>(context) {
    private companion object {
        /**
         * Shared by every spec below, so each field requires ACCESS_WIFI_STATE.
         */
        private val permissions = listOf(
            Manifest.permission.ACCESS_WIFI_STATE
        )
        private val fieldsToCollect = listOf<Any>()

        val hiddenSsid = FieldSpec(
            id = 4,
            permissions = permissions,
            fieldsToCollect = fieldsToCollect
        )
        /**
         * minSdk O matches isHomeProviderNetwork, which exists only from API 26.
         */
        val homeProvider = FieldSpec(
            id = 5,
            minSdk = Build.VERSION_CODES.O,
            permissions = permissions,
            fieldsToCollect = fieldsToCollect
        )
        val preSharedKey = FieldSpec(
            id = 11,
            permissions = permissions,
            fieldsToCollect = fieldsToCollect
        )
        val status = FieldSpec(
            id = 12,
            permissions = permissions,
            fieldsToCollect = fieldsToCollect
        )
        /**
         * minSdk M matches isPasspoint, which exists from API 23.
         */
        val passpoint = FieldSpec(
            id = 13,
            minSdk = Build.VERSION_CODES.M,
            permissions = permissions,
            fieldsToCollect = fieldsToCollect
        )
        val ssidHash = FieldSpec(
            id = 16,
            permissions = permissions,
            fieldsToCollect = fieldsToCollect
        )
    }

    /**
     * Each read creates a new WifiDataCollector from the fields added so far.
     */
    override val schema: Collector2
        get() = WifiDataCollector(context, permissionHelper, fields)

    object HasPreSharedKey : (WifiConfiguration?) -> String? {
        // Reports only whether a key is present: "0" when it is null or empty and "1" otherwise,
        // never the key itself.
        override operator fun invoke(it: WifiConfiguration?) = if (it == null) null else if (it.preSharedKey.isNullOrEmpty()) "0" else "1"
    }

    object HiddenSsid : (WifiConfiguration?) -> String? {
        override operator fun invoke(it: WifiConfiguration?) = if (it == null) null else it.hiddenSSID.toString()
    }

    object HomeProvider : (WifiConfiguration?) -> String? {
        override operator fun invoke(it: WifiConfiguration?) = if (it == null) null else it.isHomeProviderNetwork.toString()
    }

    object Passpoint : (WifiConfiguration?) -> String? {
        override operator fun invoke(it: WifiConfiguration?) = if (it == null) null else it.isPasspoint.toString()
    }

    // SHA-512 of the SSID as hex, two digits per byte
    object SsidHash : (WifiConfiguration?) -> String? {
        /**
         * Hashes the SSID's UTF-8 bytes into 128 hex characters. Adding 0x100 and then dropping
         * the first character keeps any leading zero: byte 0x0A becomes 0x10A, which prints as
         * "10a" and is cut to "0a".
         */
        override operator fun invoke(it: WifiConfiguration?) = it?.SSID?.let { ssid ->
            MessageDigest.getInstance("SHA-512").digest(ssid.toByteArray())
                .map { octet -> octet.toUByte().toUInt().plus(0x100U).toString(16).substring(1) }
                .joinToString(separator = "")
        }
    }

    object Status : (WifiConfiguration?) -> String? {
        override operator fun invoke(it: WifiConfiguration?) = if (it == null) null else it.status.toString()
    }

    fun collectPreSharedKey() = apply { addField(preSharedKey, valueExtractor = WifiConfigCollector.HasPreSharedKey) }
    fun collectHiddenSsid() = apply { addField(hiddenSsid, valueExtractor = WifiConfigCollector.HiddenSsid) }
    /**
     * Lint is silenced for the API 26 call, and the spec's minSdk records that requirement.
     */
    @SuppressLint("NewApi")
    fun collectHomeProvider() = apply { addField(homeProvider, valueExtractor = WifiConfigCollector.HomeProvider) }
    /**
     * Lint is silenced for the API 23 call, and the passpoint spec's minSdk records that
     * requirement.
     */
    @SuppressLint("NewApi")
    fun collectPasspoint() = apply { addField(passpoint, valueExtractor = WifiConfigCollector.Passpoint) }
    fun collectSsidHash() = apply { addField(ssidHash, valueExtractor = WifiConfigCollector.SsidHash) }
    fun collectStatus() = apply { addField(status, valueExtractor = WifiConfigCollector.Status) }
}
