package pv

import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes

/**
 * The string resource [res] as HTML: its styling (bold, links, ...) as tags, its plain text
 * escaped. A single paragraph comes without its `<p>`, so that it shows inline (no line break after).
 */
fun View.toHtml(@StringRes res: Int): String {
    val text = resources.getText(res)
    if (text !is Spanned) return TextUtils.htmlEncode(text.toString())
    val html = Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim()
    val single = Regex("<p[^>]*>(.*)</p>", RegexOption.DOT_MATCHES_ALL).matchEntire(html)?.groupValues?.get(1)
    return if (single != null && !single.contains("<p")) single.trim() else html
}
