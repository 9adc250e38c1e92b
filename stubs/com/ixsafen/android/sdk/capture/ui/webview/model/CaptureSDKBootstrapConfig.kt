// Stands in for the Ixsafen capture SDK's CaptureSDKBootstrapConfig (what the web capture module starts with).
package com.ixsafen.android.sdk.capture.ui.webview.model

import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import kotlinx.serialization.Serializable

@Serializable
@InternalIxsafenApi
internal data class CaptureSDKBootstrapConfig(
    val token: String,
    val configuration: CaptureSDKConfiguration,
    val modules: List<CaptureSDKModuleConfiguration>,
)
