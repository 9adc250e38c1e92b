/*
 * Serializable error: a type string and a nullable string-to-string body map.
 */
package com.ixsafen.android.sdk.capture.ui.webview.model

import kotlinx.serialization.Serializable

@Serializable
data class CaptureSDKResponseModuleError(
    val type: String,
    val body: Map<String, String>?,
)
