package com.garrovo.pgw.sdk.android.proguard

/**
 * Writes the HTTP exchanges of a service to a [LogSink]: nothing at [LogLevel.NONE], the request
 * and status lines at [LogLevel.BASIC], and the headers too at [LogLevel.HEADERS].
 */
class HttpLogger(private val logSink: LogSink, var logLevel: LogLevel) {

    fun logRequest(request: HttpRequest) {
        if (logLevel == LogLevel.NONE) return
        val length = request.body?.contentLength ?: 0L
        logSink.log("--> ${request.method} ${request.url} ($length-byte body)")
        if (logLevel == LogLevel.HEADERS) {
            request.body?.let { logSink.log("Content-Type: ${it.mediaType}") }
            for (header in request.headers) logSink.log("${header.name}: ${header.value}")
        }
    }

    fun logResponse(response: HttpResponse2, tookMs: Long) {
        if (logLevel == LogLevel.NONE) return
        logSink.log("<-- ${response.status} ${response.reason} ${response.url} (${tookMs}ms)")
        if (logLevel == LogLevel.HEADERS) {
            for (header in response.headers) {
                if (header.name != null) logSink.log("${header.name}: ${header.value}")
            }
        }
    }

    fun logFailure(request: HttpRequest, error: Throwable) {
        if (logLevel == LogLevel.NONE) return
        logSink.log("<-- HTTP FAILED ${request.url}: $error")
    }

    enum class LogLevel {
        NONE,
        BASIC,
        HEADERS
    }

    /**
     * Receives each log line.
     */
    fun interface LogSink {
        fun log(message: String)
    }
}
