package com.garrovo.pgw.sdk.android.proguard

/**
 * An HTTP request: absolute [url], [method], extra [headers] and an optional [body].
 */
class HttpRequest(
    val url: String,
    val method: String,
    val headers: List<HttpHeader>,
    val body: RequestBody?
)
