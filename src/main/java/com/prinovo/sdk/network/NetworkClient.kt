/*
 * Sends a text body by POST, either on the caller's thread (postNow) or on one background thread
 * (post), which then reports to the Deferred. Requests given to post run one at a time in order,
 * since the executor has a single thread. Marking that thread as a daemon keeps it from holding
 * the process open.
 */
package com.prinovo.sdk.network

import com.prinovo.sdk.commons.Au10Error
import com.prinovo.sdk.commons.Deferred
import com.prinovo.sdk.commons.SendResult
import com.prinovo.sdk.errors.NetworkErrorType
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Posts a text body on a background thread and tells the Deferred how it went: a 2xx answer is a
 * success, anything else (or no answer) an error.
 */
object NetworkClient {
    private const val TIMEOUT_MS = 15000
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "Au10Network").apply { isDaemon = true }
    }

    @JvmStatic
    fun post(url: String, body: String, headers: Map<String, String>, contentType: String?, deferred: Deferred) {
        // The Deferred is called on the network thread, not on the caller's.
        executor.execute {
            try {
                val response = postNow(url, body, headers, contentType)
                if (response.isSuccessful()) {
                    deferred.onSuccess(SendResult(response.statusCode(), response.body()))
                } else {
                    // Any status outside 200 to 299 becomes code 2003; a 401, for example, gives
                    // the message "HTTP 401: " followed by the body.
                    deferred.onError(Au10Error(NetworkErrorType.SERVER_ERROR.errorCode(), "HTTP ${response.statusCode()}: ${response.body()}"))
                }
            } catch (e: Exception) {
                // Failures such as a bad URL, a refused connection or a timeout become code 2001,
                // and the exception's class name stands in when it has no message.
                deferred.onError(Au10Error(NetworkErrorType.NETWORKING_ERROR.errorCode(), e.message ?: e.javaClass.simpleName))
            }
        }
    }

    /** The same POST on the calling thread. */
    @JvmStatic
    fun postNow(url: String, body: String, headers: Map<String, String>, contentType: String?): NetworkResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            // The 15-second limit applies separately to connecting and to each read.
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            // Without a given type the body is labelled UTF-8 JSON, though a Content-Type entry in
            // headers replaces it.
            connection.setRequestProperty("Content-Type", contentType ?: "application/json; charset=UTF-8")
            headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // Error bodies are read the same way as for multipart requests.
            return MultipartRequest.readResponse(connection)
        } finally {
            connection.disconnect()
        }
    }
}
