/*
 * Builds a multipart/form-data body in memory, part by part, then POSTs it through
 * HttpURLConnection. Callers add fields and files in order, then call execute, which writes the
 * closing boundary and sends. Only failures that are IOExceptions and not timeouts are retried.
 * Because the whole body is buffered, each retry resends the same bytes.
 */
package com.prinovo.sdk.network

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.UUID

/**
 * A multipart/form-data POST to the SDK's API: form fields and file parts, sent with the session's
 * token and id. retries is how many more times a failed connection is tried.
 */
open class MultipartRequest @JvmOverloads constructor(
    private val url: String?,
    private val charset: String,
    private val jwt: String?,
    private val sessionId: String?,
    private val sdkVersion: String?,
    private val retries: Int,
    private val timeoutMs: Int,
    headerFields: Map<String, String>? = null
) {
    /**
     * A random UUID makes a clash between the boundary and bytes inside an uploaded file unlikely.
     */
    private val boundary = "----Au10" + UUID.randomUUID().toString().replace("-", "")
    private val body = ByteArrayOutputStream()
    private val headers = LinkedHashMap<String, String>()

    init {
        // send applies these after the built-in headers, so a key here such as Authorization
        // replaces the built-in value.
        headerFields?.let { headers.putAll(it) }
    }

    fun addFormField(name: String, value: String?) {
        write("--$boundary\r\n")
        write("Content-Disposition: form-data; name=\"$name\"\r\n")
        write("Content-Type: text/plain; charset=$charset\r\n\r\n")
        write(value ?: "")
        write("\r\n")
    }

    fun addFilePart(name: String, fileName: String, input: InputStream, contentType: String = "image/jpeg") {
        write("--$boundary\r\n")
        write("Content-Disposition: form-data; name=\"$name\"; filename=\"$fileName\"\r\n")
        write("Content-Type: $contentType\r\n\r\n")
        // The stream is closed once its bytes are copied into the buffer, even if the copy throws.
        input.use { it.copyTo(body) }
        write("\r\n")
    }

    private fun write(text: String) {
        // Part headers and text use the request's charset, and a charset name unknown to Java
        // throws here.
        body.write(text.toByteArray(charset(charset)))
    }

    /** Sends the request; a connection failure is retried, a timeout or HTTP error status is not. */
    @Throws(IOException::class)
    fun execute(): NetworkResponse {
        requireNotNull(url) { "No URL to send to" }
        // This terminator must follow every part; anything added afterward would land past it.
        write("--$boundary--\r\n")
        var attempt = 0
        while (true) {
            try {
                return send()
            } catch (e: SocketTimeoutException) {
                // SocketTimeoutException is itself an IOException, so it has to be caught first to
                // keep it from being retried.
                throw e
            } catch (e: IOException) {
                // attempt counts failures. With retries = 2, sends fail at attempts 0, 1 and 2, so
                // the request goes out three times before the last IOException propagates.
                if (attempt++ >= retries) throw e
            }
        }
    }

    private fun send(): NetworkResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            jwt?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            sessionId?.let { connection.setRequestProperty("au-sessionid", it) }
            sdkVersion?.let { connection.setRequestProperty("au-sdk-version", it) }
            headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            // Closing the output stream completes the upload before the status is read.
            connection.outputStream.use { body.writeTo(it) }
            return readResponse(connection)
        } finally {
            // Runs on failure too, freeing the connection before a retry opens a new one.
            connection.disconnect()
        }
    }

    companion object {
        internal fun readResponse(connection: HttpURLConnection): NetworkResponse {
            val status = connection.responseCode
            // Statuses of 400 and above come on errorStream, which can be null; a 404 with no body
            // gives an empty text. Bodies are always decoded as UTF-8, whatever charset the
            // request used.
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            val text = stream?.use { String(it.readBytes(), Charsets.UTF_8) } ?: ""
            return NetworkResponse(status, text)
        }
    }
}
