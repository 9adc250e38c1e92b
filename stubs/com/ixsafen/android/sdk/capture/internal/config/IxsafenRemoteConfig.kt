// Stands in for the Ixsafen capture SDK's IxsafenRemoteConfig (feature switches the vendor's service
// sends; that service is not reachable here, so they keep the values they are built with).
package com.ixsafen.android.sdk.capture.internal.config

class IxsafenRemoteConfig(
    /** Whether device-intelligence data is collected and uploaded during the flow. */
    val isSardineEnabled: Boolean,
)
