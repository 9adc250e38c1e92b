package com.iap.android.container.resource.c

/**
 * One request of the resource downloader.
 */
class HttpRequest {
    var url: String? = null
    var method: String? = null
    var headers: MutableMap<String, String> = LinkedHashMap()
}
