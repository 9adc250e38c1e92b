package com.iap.android.container.resource.d

import java.io.Serializable

/**
 * What a cached web resource needs besides its body, written next to it on disk.
 */
class AccessLevelBuilder(
    val mimeType: String?,
    val encoding: String?,
    responseHeaders: Map<String, String>?,
    val statusCode: Int?,
    val reasonPhrase: String?
) : Serializable {
    // A HashMap copy, so the headers serialize whatever map the response gave.
    val responseHeaders: HashMap<String, String>? = responseHeaders?.let { HashMap(it) }

    companion object {
        private const val serialVersionUID = 1L
    }
}
