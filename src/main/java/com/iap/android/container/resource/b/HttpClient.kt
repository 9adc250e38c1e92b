package com.iap.android.container.resource.b

/**
 * Settings of the downloader's connections; [followRedirects] is handed to each call.
 */
class HttpClient(val followRedirects: Boolean) {
    val callOption = CallOption(followRedirects, 15_000, 15_000)

    class CallOption(
        val followRedirects: Boolean,
        val connectTimeoutMillis: Int,
        val readTimeoutMillis: Int
    )
}
