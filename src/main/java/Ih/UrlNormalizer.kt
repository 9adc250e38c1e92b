package Ih

import java.net.URI

/**
 * One form for article links: scheme and host in lower case, no query, fragment or trailing
 * slash, and https for http. Text that is no URL is returned trimmed.
 */
object UrlNormalizer {
    fun normalize(url: String): String {
        val trimmed = url.trim()
        val uri = runCatching { URI(trimmed) }.getOrNull() ?: return trimmed
        val host = uri.host ?: return trimmed
        val scheme = when (uri.scheme?.lowercase()) {
            null, "http" -> "https"
            else -> uri.scheme.lowercase()
        }
        val port = if (uri.port == -1) "" else ":${uri.port}"
        return "$scheme://${host.lowercase()}$port${uri.path.orEmpty().trimEnd('/')}"
    }
}
