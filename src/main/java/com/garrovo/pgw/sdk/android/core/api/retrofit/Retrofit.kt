/*
 * Builds dynamic proxies of HTTP service interfaces. [create] returns a proxy that answers
 * toString, hashCode and equals itself and sends every other method to [call]. [call] reads the
 * method's [POST] path and its parameters' annotations on the caller's thread, then queues the
 * exchange on the background executor. There, the body is converted, sent and logged, and the
 * response is read into a [Result]. That result is delivered on the callback executor. One client,
 * converter, logger and pair of executors are made from the platform per instance and shared by
 * every service it creates.
 */
package com.garrovo.pgw.sdk.android.core.api.retrofit

import com.garrovo.pgw.sdk.android.core.api.retrofit.http.Body
import com.garrovo.pgw.sdk.android.core.api.retrofit.http.Header
import com.garrovo.pgw.sdk.android.core.api.retrofit.http.POST
import com.garrovo.pgw.sdk.android.proguard.HttpHeader
import com.garrovo.pgw.sdk.android.proguard.HttpLogger
import com.garrovo.pgw.sdk.android.proguard.HttpRequest
import com.garrovo.pgw.sdk.android.proguard.Platform
import com.garrovo.pgw.sdk.android.proguard.RequestBody
import com.garrovo.pgw.sdk.android.proguard.ResponseCallback
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type

/**
 * Turns an interface of annotated service methods into calls of [baseUrl]. A method is a [POST]
 * to its path, with [Header] parameters as request headers, the [Body] parameter converted by the
 * platform's converter, and a [ResponseCallback] parameter that receives the response body
 * converted to the callback's type argument. Calls run on the platform's background executor
 * and are answered on its callback executor.
 */
class Retrofit(
    private val baseUrl: String,
    logLevel: HttpLogger.LogLevel,
    platform: Platform = Platform.getPlatform()
) {
    /**
     * Each of these is created once from the platform here, so services made by the same instance
     * share them.
     */
    private val client = platform.createClientFactory().create()
    private val converter = platform.createConverter()
    private val callbackExecutor = platform.createCallbackExecutor()
    private val backgroundExecutor = platform.createBackgroundExecutorService()
    private val logger = HttpLogger(platform.createLogger(), logLevel)

    init {
        // The converter logs to its own sink from the platform at the same level as [logger].
        converter.setLogSink(platform.createLogger())
        converter.setLogLevel(logLevel)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T {
        // Object methods are answered locally so that printing or comparing a proxy never starts
        // an HTTP call. A method without arguments gets null args, hence the empty array.
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { proxy, method, args ->
            when (method.name) {
                "toString" -> "${service.name} at $baseUrl"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> call(method, args ?: emptyArray())
            }
        } as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun call(method: Method, args: Array<Any?>) {
        // A method without [POST] throws right away on the caller's thread, before any background
        // work is queued.
        val post = method.getAnnotation(POST::class.java)
            ?: throw IllegalArgumentException("${method.name} has no HTTP method annotation")
        val headers = mutableListOf<HttpHeader>()
        var bodyValue: Any? = null
        var hasBody = false
        var callback: ResponseCallback<Any>? = null
        var responseType: Type? = null
        // For each parameter, a [Header] annotation takes precedence over [Body]. A header whose
        // argument is null is left out, and any other value is sent as its toString(). If several
        // parameters carry [Body], the last one wins. The callback is found by the argument's
        // runtime type, not by an annotation.
        method.parameterAnnotations.forEachIndexed { index, annotations ->
            val header = annotations.filterIsInstance<Header>().firstOrNull()
            when {
                header != null -> args[index]?.let { headers.add(HttpHeader(header.value, it.toString())) }
                annotations.any { it is Body } -> {
                    hasBody = true
                    bodyValue = args[index]
                }
                args[index] is ResponseCallback<*> -> {
                    callback = args[index] as ResponseCallback<Any>
                    // The response type is the first type argument of the declared parameter, for
                    // example the type argument of ResponseCallback<X>. It is null when the
                    // parameter is declared without type arguments.
                    responseType = (method.genericParameterTypes[index] as? ParameterizedType)?.actualTypeArguments?.get(0)
                }
            }
        }
        val url = baseUrl.trimEnd('/') + "/" + post.value.trimStart('/')
        backgroundExecutor.execute {
            val result = try {
                // Conversion happens inside the try, so a converter error reaches onFailure
                // instead of escaping on the background thread.
                val body: RequestBody? = if (hasBody) converter.toRequestBody(bodyValue) else null
                val request = HttpRequest(url, "POST", headers, body)
                logger.logRequest(request)
                val started = System.currentTimeMillis()
                // This inner catch only logs the failed exchange, then rethrows so the outer catch
                // turns it into a failure.
                val response = try {
                    client.execute(request)
                } catch (e: Exception) {
                    logger.logFailure(request, e)
                    throw e
                }
                logger.logResponse(response, System.currentTimeMillis() - started)
                // use() closes the body stream on both the success and the error path. A status
                // outside 200..299 becomes an IOException: status 500 with an empty reason gives
                // "HTTP 500" after trim.
                response.body.stream.use {
                    if (!response.isSuccessful) {
                        throw IOException("HTTP ${response.status} ${response.reason}".trim())
                    }
                    Result.success(converter.readFromBody(response.body, responseType))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Without a callback parameter, the result, even a failure, is dropped.
            val target = callback ?: return@execute
            callbackExecutor.execute {
                result.fold({ target.onResponse(it) }, { target.onFailure(it) })
            }
        }
    }
}
