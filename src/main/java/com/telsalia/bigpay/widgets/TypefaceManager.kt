package com.telsalia.bigpay.widgets

import android.content.Context
import android.graphics.Typeface
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's typefaces by style (0 regular, 1 bold, 2 italic, 3 bold italic, as in [Typeface]),
 * created once per process.
 */
@Singleton
class TypefaceManager @Inject constructor() {

    private val typefaces = HashMap<Int, Typeface>()

    @Synchronized
    fun getTypeface(style: Int): Typeface = typefaces.getOrPut(style) { Typeface.create(Typeface.SANS_SERIF, style) }

    operator fun get(style: Int): Typeface = getTypeface(style)

    /** [html] as a page set in the app's typeface (sans-serif) at a readable size. */
    fun styleHtml(html: String): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>" +
            "<style>body{font-family:sans-serif;font-size:15px;line-height:1.4;}</style></head><body>$html</body></html>"

    companion object {
        private val instance = TypefaceManager()

        @JvmStatic
        fun getInstance(context: Context): TypefaceManager = instance

        /** The app's typefaces, as [getInstance]. */
        @JvmStatic
        fun forContext(context: Context): TypefaceManager = getInstance(context)
    }
}
