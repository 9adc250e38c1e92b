/*
 * Describes one capture module as a serializable record whose JSON keys "type", "module" and
 * "version" differ from its property names.
 */
package com.ixsafen.android.sdk.capture.ui.webview.model

import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Version has no default value, so decoded JSON must include the version key, though its value may
 * be null.
 */
@InternalIxsafenApi
@Serializable
internal data class CaptureSDKModuleConfiguration(
    @SerialName("type")
    val moduleType: String,
    @SerialName("module")
    val moduleName: String,
    @SerialName("version")
    val moduleVersion: Int?,
)
