/*
 * Sends an HttpRequest through HttpsURLConnection and returns an HttpResponse2 whose body wraps
 * the connection's open stream. Each call first installs a default SSL socket factory built from
 * the CertificateProvider certificate. It then opens an instrumented connection and copies the
 * method, headers and any request body onto it. Finally it reads the status, reason, headers and
 * content type. The response stream is not read or closed here.
 */
package com.garrovo.pgw.sdk.android.proguard

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class HttpUrlConnectionClient: HttpClient {

    override fun execute(request: HttpRequest): HttpResponse2 {

        // The default factory applies to the whole process, so every HttpsURLConnection opened
        // afterwards uses it, not only this one; it is set again on each call.
        try {
            val ceritifcate = CertificateProvider.load()
            HttpsURLConnection.setDefaultSSLSocketFactory(PinnedSocketFactory(ceritifcate))
        } catch (e: Exception) {
            e.printStackTrace()
            HttpsURLConnection.setDefaultSSLSocketFactory(null)
        }

        val url = URL(request.url)

        val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpsURLConnection
        connection.connectTimeout = 60_000
        connection.readTimeout = 60_000
        connection.requestMethod = request.method
        connection.doInput = true

        for (header in request.headers) connection.addRequestProperty(header.name, header.value)

        val body = request.body
        if (body != null) {
            connection.doOutput = true
            connection.addRequestProperty("Content-Type", body.mediaType)

            val contentLength = body.contentLength
            // A length of -1 means unknown: a known length uses fixed-length mode with a matching
            // Content-Length header, otherwise the body is sent in 4096-byte chunks.
            if (contentLength != -1L) {
                connection.setFixedLengthStreamingMode(contentLength.toInt())
                connection.addRequestProperty("Content-Length", contentLength.toString())
            } else {
                connection.setChunkedStreamingMode(4096)
            }

            body.writeTo(connection.outputStream)
        }

        // Reading responseCode sends the request and waits for the reply, so all request settings
        // and the body must already be written.
        val status = connection.responseCode
        val reason = if (connection.responseMessage != null) connection.responseMessage else ""
        val headers = mutableListOf<HttpHeader>()
        for ((name, values) in connection.headerFields) {
            for (value in values) {
                headers.add(HttpHeader(name, value))
            }
        }

        var mimeType = connection.contentType ?: ""
        var contentLength = connection.contentLength.toLong()
        // Status 400 or above reads errorStream, any other status reads inputStream; a null stream
        // becomes an empty one, so the body never holds null.
        val stream = (if (status >= 400) connection.errorStream else connection.inputStream) ?: ByteArrayInputStream(ByteArray(0))
        val body2 =  StreamResponseBody(mimeType, contentLength, stream)

        // Taken from the connection rather than the request, so it reflects the final URL if
        // redirects were followed.
        var url2 = connection.url.toString()

        val response =  HttpResponse2(url2, status, reason, headers, body2)

        return response
    }

    /**
     * getStream hands back the same already-open stream on every call, so its content can be
     * consumed only once.
     */
    class StreamResponseBody(
        private val mimeType: String,
        private val contentLength: Long,
        private val stream: InputStream
    ): ResponseBody2 {
        override fun getMimeType() =  mimeType

        override fun getContentLength() =  contentLength

        override fun getStream(): InputStream {
            return stream
        }
    }

}
