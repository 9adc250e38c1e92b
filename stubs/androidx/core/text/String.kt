// Stands in for androidx.core.text's String.parseAsHtml extension (androidx.core-ktx).
package androidx.core.text

import android.text.Spanned

fun String.parseAsHtml(flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): Spanned = HtmlCompat.fromHtml(this, flags)
