package com.garrovo.pgw.sdk.helper.android.proguard

import android.util.Base64

/**
 * Values shared by the helper's payment providers.
 */
object DeepLinkSettings {
    /** The amount sent when the transaction gives none. */
    const val zeroAmount = "0"

    /** A wallet's token (a JSON text) in the form the gateway takes it: Base64 of its UTF-8 bytes. */
    fun toToken(token: String): String {
        if (token.isEmpty()) return ""
        return Base64.encodeToString(token.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
