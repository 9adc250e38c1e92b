package com.garrovo.pgw.sdk.android.proguard

/**
 * An HTTP response: final [url], [status] code and [reason] phrase, [headers] and [body].
 */
class HttpResponse2(
    val url: String,
    val status: Int,
    val reason: String,
    val headers: List<HttpHeader>,
    val body: ResponseBody2
) {
    val isSuccessful: Boolean
        get() = status in 200..299
}
