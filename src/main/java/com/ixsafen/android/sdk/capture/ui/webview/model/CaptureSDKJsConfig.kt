/*
 * Serializable top-level object joining a CaptureSDKBootstrapConfig with a CaptureSDKContext,
 * which kotlinx.serialization encodes as nested fields.
 */
package com.ixsafen.android.sdk.capture.ui.webview.model

import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import kotlinx.serialization.Serializable

@Serializable
@InternalIxsafenApi
internal data class CaptureSDKJsConfig(
    val bootstrap: CaptureSDKBootstrapConfig,
    val context: CaptureSDKContext
)
