package di

import java.net.URI

/**
 * A link to a help-centre article: "https://{host}/hc/{locale}/articles/{id}[-slug]".
 */
data class GuideUrl(val host: String, val locale: GuideLocale, val articleId: Long) {
    companion object {
        private val PATH = Regex("^/hc/([A-Za-z]{2,3}(?:-[A-Za-z0-9]+)*)/articles/(\\d+)(?:-[^/]*)?/?$")

        /** Throws IllegalArgumentException for a link that is not an article link. */
        fun parse(url: String): GuideUrl {
            val uri = URI(url.trim())
            val host = uri.host ?: throw IllegalArgumentException("No host in $url")
            val match = PATH.matchEntire(uri.path.orEmpty()) ?: throw IllegalArgumentException("Not an article link: $url")
            return GuideUrl(host.lowercase(), GuideLocale(match.groupValues[1].lowercase()), match.groupValues[2].toLong())
        }

        /** True for an article link on the help centre whose host is [helpCenterHost]. */
        fun isValid(url: String, helpCenterHost: String): Boolean =
            runCatching { parse(url) }.getOrNull()?.host == helpCenterHost.lowercase()
    }
}
