/*
 * Serializable model pairing a map of translation strings, keyed by string, with a
 * CaptureSDKTheme, both encoded by kotlinx.serialization.
 */
package com.ixsafen.android.sdk.capture.ui.webview.model

import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import kotlinx.serialization.Serializable

@Serializable
@InternalIxsafenApi
internal data class CaptureSDKConfiguration(
    val translations: Map<String, String>,
    val theme: CaptureSDKTheme
)
