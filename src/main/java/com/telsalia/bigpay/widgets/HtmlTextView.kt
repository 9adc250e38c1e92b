/*
 * A text view that reads its starting text, as set in the layout, as HTML and shows the styled
 * result.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Runs once at construction, so text set later is shown as is and not parsed. On API 24
        // (N) and later the legacy mode flag is passed. Older versions use the one-argument call.
        text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text.toString())
        }
    }

}
