package com.iap.android.container.resource.http.model

/**
 * A finished response: status line, headers (one value per name, repeated ones joined with ",")
 * and body.
 */
class HttpResponse(
    var statusCode: Int? = null,
    var reasonPhrase: String? = null,
    var headers: Map<String, String>? = null,
    var data: ByteArray? = null
)
