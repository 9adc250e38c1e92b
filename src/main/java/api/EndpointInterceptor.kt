package api

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each call to the server of the region chosen at the moment of the call: the request's
 * path below [PLACEHOLDER] is moved under [EndpointSettings.currentBaseUrl], so a region change
 * takes effect on the next call without rebuilding the client.
 */
class EndpointInterceptor(private val settings: EndpointSettings) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request.newBuilder().url(rebase(request.url, settings.currentBaseUrl())).build())
    }

    companion object {
        /** The base URL Retrofit is built with; never reached, every call is moved off it. */
        val PLACEHOLDER: HttpUrl = "http://endpoint.invalid/".toHttpUrl()

        fun rebase(url: HttpUrl, base: HttpUrl): HttpUrl {
            if (url.host != PLACEHOLDER.host) return url
            val builder = base.newBuilder()
            val basePath = base.pathSegments.filter { it.isNotEmpty() }
            builder.encodedPath("/")
            basePath.forEach { builder.addPathSegment(it) }
            url.pathSegments.forEach { builder.addPathSegment(it) }
            builder.encodedQuery(url.encodedQuery)
            return builder.build()
        }
    }
}
