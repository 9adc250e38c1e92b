package j1

import androidx.core.text.HtmlCompat

/**
 * Turns message text with simple markup (<b>, <i>, <br> and the like) into styled text; line
 * breaks in the text stay line breaks.
 */
class TextFormatter private constructor() {

    fun format(text: String): CharSequence {
        val html = text.replace("\r\n", "\n").replace("\n", "<br>")
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).trimEnd()
    }

    companion object {
        private val INSTANCE = TextFormatter()

        fun instance(): TextFormatter = INSTANCE
    }
}
