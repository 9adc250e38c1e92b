package app.mapper

import java.net.URI

/**
 * Finds the link that a text message carries, for a preview of it: the link's host is the title
 * and the rest of the text the description.
 */
object PreviewPartParser {
    data class PreviewPart(val title: String, val url: String, val description: String?)

    private val LINK = Regex("""https?://[^\s]+""")

    fun parse(content: MessageContent): PreviewPart? {
        val text = (content as? MessageContent.Text)?.text ?: return null
        val match = LINK.find(text) ?: return null
        val url = match.value.trimEnd('.', ',', ')', '!', '?')
        val host = runCatching { URI(url).host }.getOrNull() ?: return null
        val rest = text.removeRange(match.range).trim()
        return PreviewPart(host.removePrefix("www."), url, rest.ifEmpty { null })
    }
}
