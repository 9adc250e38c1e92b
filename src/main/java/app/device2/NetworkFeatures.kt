/*
 * Collects facts about the currently active network as string fields: each with* method passes one
 * companion FieldSpec and a lambda to addField, then returns this same instance through apply so
 * calls chain. Every lambda reads the shared networkCapabilities, built from connectivityManager
 * and activeNetwork, and turns one capability flag, transport flag, bandwidth estimate or signal
 * level into text. Reading schema then wraps the permission helper and the accumulated fields in a
 * NetworkCollector. Flag fields report "1", "0" or the text "null", while the bandwidth and signal
 * fields give a real null when no capabilities are available.
 */
package app.device2

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import app.collection.Collector2
import app.device2.DataPoint.FieldSpec
import caldebex.internal.v1.contract.IPermissionHelper as PermissionHelper
import app.util.LazyFactory

class NetworkFeatures(
    context: Context,
    private val _permissionHelper: PermissionHelper,

): ProbeBuilder<NetworkCapabilities>(context) {

    /**
     * Fetched once at construction from the supplied context; capabilitiesLazy queries it for the
     * active network.
     */
    internal val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The lambda asks for the capabilities of activeNetwork; with no active network the platform
     * gives null, so every field lambda below handles a null result.
     */
    private val capabilitiesLazy =
        LazyFactory.create { connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) }

    /**
     * All field lambdas go through this getter, so they share whatever capabilitiesLazy holds
     * instead of each querying ConnectivityManager.
     */
    val networkCapabilities: NetworkCapabilities? get() = capabilitiesLazy.value

    /**
     * Capability methods below all follow this shape, differing only in the FieldSpec and the
     * NetworkCapabilities constant passed to capabilityFlag.
     */
    fun withCapability20(): NetworkFeatures = apply {
        addField(featureCapability20) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED)
        }
    }

    fun withCapability0(): NetworkFeatures = apply {
        addField(featureCapability0) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_MMS)
        }
    }

    fun withCapability11(): NetworkFeatures = apply {
        addField(featureCapability11) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        }
    }

    fun withCapability13(): NetworkFeatures = apply {
        addField(featureCapability13) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        }
    }

    fun withCapability18(): NetworkFeatures = apply {
        addField(featureCapability18) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
        }
    }

    fun withCapability21(): NetworkFeatures = apply {
        addField(featureCapability21) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
        }
    }

    fun withCapability8(): NetworkFeatures = apply {
        addField(featureCapability8) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_RCS)
        }
    }

    fun withCapability1(): NetworkFeatures = apply {
        addField(featureCapability1) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_SUPL)
        }
    }

    fun withCapability25(): NetworkFeatures = apply {
        addField(featureCapability25) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED)
        }
    }

    fun withCapability14(): NetworkFeatures = apply {
        addField(featureCapability14) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_TRUSTED)
        }
    }

    /**
     * VALIDATED reads "1" only once the platform has marked the network as validated; before that
     * it reads "0".
     */
    fun withCapability16(): NetworkFeatures = apply {
        addField(featureCapability16) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    }

    fun withCapability6(): NetworkFeatures = apply {
        addField(featureCapability6) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_WIFI_P2P)
        }
    }

    fun withCapability9(): NetworkFeatures = apply {
        addField(featureCapability9) {
            capabilityFlag(this, NetworkCapabilities.NET_CAPABILITY_XCAP)
        }
    }

    /**
     * Transport methods mirror the capability ones but call transportFlag, which tests
     * hasTransport instead of hasCapability.
     */
    fun withTransport6(): NetworkFeatures = apply {
        addField(featureTransport6) {
            transportFlag(this,  NetworkCapabilities.TRANSPORT_LOWPAN)
        }
    }

    fun withTransport4(): NetworkFeatures = apply {
        addField(featureTransport4) {
            transportFlag(this,  NetworkCapabilities.TRANSPORT_VPN)
        }
    }

    fun withTransport1(): NetworkFeatures = apply {
        addField(featureTransport1) {
            transportFlag(this,  NetworkCapabilities.TRANSPORT_WIFI)
        }
    }

    fun withTransport2(): NetworkFeatures = apply {
        addField(featureTransport2) {
            transportFlag(this,  NetworkCapabilities.TRANSPORT_BLUETOOTH)
        }
    }

    /**
     * TRANSPORT_CELLULAR is checked independently of TRANSPORT_WIFI, so a network with both
     * transports reports "1" for each.
     */
    fun withTransport0(): NetworkFeatures = apply {
        addField(featureTransport0) {
            transportFlag(this,  NetworkCapabilities.TRANSPORT_CELLULAR)
        }
    }

    fun withTransport3(): NetworkFeatures = apply {
        addField(featureTransport3) {
            transportFlag(this,  NetworkCapabilities.TRANSPORT_ETHERNET)
        }
    }

    /**
     * Unlike the flag fields, this yields a real null, not the text "null", when capabilities are
     * missing; otherwise it gives the downstream estimate in kbps, so 30000 becomes "30000".
     */
    fun withDownstreamBandwidth(): NetworkFeatures = apply {
        addField(featureDownstream) {
            networkCapabilities?.linkDownstreamBandwidthKbps?.toString()
        }
    }

    /**
     * Same null handling as the downstream field, reading the upstream estimate in kbps.
     */
    fun withUpstreamBandwidth(): NetworkFeatures = apply {
        addField(featureUpstream) {
            networkCapabilities?.linkUpstreamBandwidthKbps?.toString()
        }
    }

    /**
     * With no capabilities the let block is skipped and the field value is null.
     */
    fun withSignalStrength(): NetworkFeatures = apply {
        addField(featureSignal) {
            networkCapabilities?.let {
                // calculateSignalLevel with 100 levels maps the raw signalStrength onto 0 to 99,
                // so the field is a bucket index rather than the raw value.
                WifiManager.calculateSignalLevel(it.signalStrength, 100).toString()
            }
        }
    }

    /**
     * Each read builds a new NetworkCollector from _permissionHelper and the fields held at that
     * moment; call the with* methods first for their fields to be passed.
     */
    override val schema: Collector2 get() =
        NetworkCollector(_permissionHelper, fields)

    companion object {

        // Maps hasCapability to "1" or "0"; because the trailing toString runs on a nullable
        // value, missing capabilities produce the four-letter text "null" rather than a Kotlin
        // null.
        private fun capabilityFlag(features: NetworkFeatures, capability: Int): String =
            features.networkCapabilities?.hasCapability(capability)?.let { if (it) "1" else "0" }.toString()

        // Same three outcomes via hasTransport: a network carried only over Wi-Fi gives "1" for
        // TRANSPORT_WIFI and "0" for TRANSPORT_CELLULAR.
        private fun transportFlag(features: NetworkFeatures, transport: Int): String =
            features.networkCapabilities?.hasTransport(transport)?.let { if (it) "1" else "0" }.toString()

        // All 22 specs share one shape: a number, an empty list, the ACCESS_NETWORK_STATE
        // permission and a minSdk. The numbers run 1 to 22 with none repeated: 1 to 13 for
        // capabilities, 14 to 19 for transports, 20 and 21 for bandwidth, 22 for signal.
        @Deprecated("")
        val featureDownstream =
            FieldSpec(
                20,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        // Both bandwidth getters exist before M, yet these specs say M, the level at which
        // activeNetwork, used by every lambda here, became available.
        @Deprecated("")
        val featureUpstream =
            FieldSpec(
                21,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureTransport4 =
            FieldSpec(
                18,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        // The LOWPAN transport constant exists only from O_MR1, so this is the one transport spec
        // above M.
        @Deprecated("")
        val featureTransport6 =
            FieldSpec(
                17,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.O_MR1
            )

        @Deprecated("")
        val featureTransport1 =
            FieldSpec(
                19,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureTransport0 =
            FieldSpec(
                15,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureTransport3 =
            FieldSpec(
                16,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureTransport2 =
            FieldSpec(
                14,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        // Specs 2, 5 and 6, for NOT_CONGESTED, NOT_ROAMING and NOT_SUSPENDED, use P, the level at
        // which those capabilities were added.
        @Deprecated("")
        val featureCapability20 =
            FieldSpec(
                2,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.P
            )

        @Deprecated("")
        val featureCapability0 =
            FieldSpec(
                1,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureCapability11 =
            FieldSpec(
                3,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureCapability13 =
            FieldSpec(
                4,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureCapability18 =
            FieldSpec(
                5,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.P
            )

        @Deprecated("")
        val featureCapability21 =
            FieldSpec(
                6,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.P
            )

        @Deprecated("")
        val featureCapability8 =
            FieldSpec(
                7,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureCapability1 =
            FieldSpec(
                8,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        // TEMPORARILY_NOT_METERED arrived in R, the highest minSdk among these specs.
        @Deprecated("")
        val featureCapability25 =
            FieldSpec(
                9,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.R
            )

        @Deprecated("")
        val featureCapability14 =
            FieldSpec(
                10,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureCapability16 =
            FieldSpec(
                11,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureCapability6 =
            FieldSpec(
                12,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        @Deprecated("")
        val featureCapability9 =
            FieldSpec(
                13,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.M
            )

        // Signal needs Q because NetworkCapabilities.signalStrength appeared at that level; its
        // number 22 is the last in the sequence.
        @Deprecated("")
        val featureSignal =
            FieldSpec(
                22,
                emptyList(),
                permissions = listOf(Manifest.permission.ACCESS_NETWORK_STATE),
                minSdk = Build.VERSION_CODES.Q
            )
    }
}
