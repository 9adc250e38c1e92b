/*
 * Reads and writes the help centre over OkHttp. Each public method builds a path under the base
 * address and sends it through the private call helper, which returns the parsed JSON reply. The
 * method then turns that reply into a domain value. runCatching wraps every public method, so HTTP
 * errors, missing fields and parse failures come back as failed Results and are not thrown to the
 * caller.
 */
package Xh

import di.GuideArticle
import di.GuideLocale
import di.GuideMeta
import eltero.rest.model.BrandsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The help centre's REST API at [baseUrl]: articles per locale, the brands (whose default one
 * names the help centre's host) and article view statistics. Failures come back as failed Results.
 */
class RestElteRoRepository(baseUrl: String, private val client: OkHttpClient = OkHttpClient()) : ElteRoRepository {
    private val root = baseUrl.trimEnd('/')
    /**
     * With unknown keys ignored, extra fields in a reply do not make decoding fail.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun getArticle(id: Long, guideLocale: GuideLocale, normalizedUrl: String): Result<GuideArticle> =
        runCatching {
            // A missing 'article' key or field throws NoSuchElementException, which becomes a
            // failed Result.
            val article = call("GET", "/api/v2/help_center/${guideLocale.tag}/articles/$id.json", null)
                .getValue("article").jsonObject
            // The url stored is the normalized one the caller passed, not a value from the reply.
            GuideArticle(
                id = article.getValue("id").jsonPrimitive.long,
                title = article.getValue("title").jsonPrimitive.content,
                body = article.getValue("body").jsonPrimitive.content,
                locale = GuideLocale(article.getValue("locale").jsonPrimitive.content),
                url = normalizedUrl,
            )
        }

    override suspend fun checkArticle(): Result<GuideMeta> = runCatching {
        // The reply object is turned back into text so BrandsResponse can decode it with these
        // json settings.
        val brands = BrandsResponse.decode(json, call("GET", "/api/v2/brands.json", null).toString())
        GuideMeta(brands.defaultHost() ?: throw IOException("The help centre has no default brand"))
    }

    override suspend fun sendArticleStatsView(id: Long, guideLocale: GuideLocale, normalizedUrl: String): Result<Unit> =
        runCatching {
            // Only success matters here: the reply content is discarded.
            call("POST", "/api/v2/help_center/${guideLocale.tag}/articles/$id/stats/view.json",
                buildJsonObject { put("last_seen_url", normalizedUrl) })
            Unit
        }

    /**
     * execute() blocks until the reply arrives, so the call runs on the IO dispatcher.
     */
    private suspend fun call(method: String, path: String, body: JsonObject?): JsonObject = withContext(Dispatchers.IO) {
        // GET passes a null body; a JSON body is sent as application/json.
        val request = Request.Builder().url(root + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response on every path, including the throw for a non-success status.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $path")
            val text = response.body?.string().orEmpty()
            // A blank or absent body gives an empty object instead of a parse error.
            if (text.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(text).jsonObject
        }
    }
}
