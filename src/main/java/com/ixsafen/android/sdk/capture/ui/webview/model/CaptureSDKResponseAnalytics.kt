/*
 * Serializable type-tagged message whose optional body is a flat map of string keys to string
 * values.
 */
package com.ixsafen.android.sdk.capture.ui.webview.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CaptureSDKResponseAnalytics(
    val type: String,
    val body: Map<String, String>?,
)
