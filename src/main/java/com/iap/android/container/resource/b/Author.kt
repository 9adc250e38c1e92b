/*
 * Makes one blocking HTTP call with HttpURLConnection. It applies the request's method and headers
 * and the call option's redirect and timeout settings, then checks the status. The headers and the
 * whole body go into an HttpResponse. The companion's factory builds an instance from a client,
 * request and option. execute reads only request and option; client is just kept.
 */
package com.iap.android.container.resource.b

import com.iap.android.container.resource.c.HttpRequest
import com.iap.android.container.resource.http.model.HttpResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * One HTTP call of [request] made through [client] with [option].
 */
class Author(
    val client: HttpClient,
    val request: HttpRequest,
    val option: HttpClient.CallOption
) {
    /**
     * create returns Any, so callers of the factory must cast to Author.
     */
    fun interface Factory {
        fun create(client: HttpClient, request: HttpRequest, option: HttpClient.CallOption): Any
    }

    /**
     * Runs the request; a status of 400 or above throws, like any connection failure.
     */
    @Throws(IOException::class)
    fun execute(): HttpResponse {
        // A null url fails as an IOException before any connection is opened.
        val url = request.url ?: throw IOException("no url")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // A null method falls back to GET.
            connection.requestMethod = request.method ?: "GET"
            connection.instanceFollowRedirects = option.followRedirects
            connection.connectTimeout = option.connectTimeoutMillis
            connection.readTimeout = option.readTimeoutMillis
            for ((name, value) in request.headers) {
                connection.setRequestProperty(name, value)
            }
            // Reading responseCode sends the request, so every property above must be set before
            // this line.
            val status = connection.responseCode
            if (status >= 400) {
                throw IOException("HTTP $status for $url")
            }
            val headers = LinkedHashMap<String, String>()
            // headerFields maps the status line under a null key, which is skipped. Repeated
            // values are joined, e.g. "a" and "b" become "a,b".
            for ((name, values) in connection.headerFields) {
                if (name != null) {
                    headers[name] = values.joinToString(",")
                }
            }
            // The whole body is read into memory and the stream is closed.
            val body = connection.inputStream.use { it.readBytes() }
            return HttpResponse(status, connection.responseMessage, headers, body)
        } finally {
            // Runs on the throw paths too, including the status check above.
            connection.disconnect()
        }
    }

    companion object {
        @JvmField
        val factory = Factory { client, request, option -> Author(client, request, option) }
    }
}
