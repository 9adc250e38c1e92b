/*
 * Serializable record of two strings, platform and version, which CaptureSDKJsConfig nests as its
 * context field.
 */
package com.ixsafen.android.sdk.capture.ui.webview.model

import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import kotlinx.serialization.Serializable

@Serializable
@InternalIxsafenApi
internal data class CaptureSDKContext(
    val platform: String,
    val version: String,
)
