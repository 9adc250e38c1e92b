package com.garrovo.pgw.sdk.android.proguard

/**
 * Reads parameters of media types such as "application/json; charset=UTF-8".
 */
object MediaTypes {
    /**
     * The charset parameter of [mediaType] (quotes removed), or [defaultCharset] when it has none.
     */
    fun charsetOf(mediaType: String, defaultCharset: String): String {
        for (parameter in mediaType.split(';').drop(1)) {
            val pair = parameter.split('=', limit = 2)
            if (pair.size == 2 && pair[0].trim().equals("charset", ignoreCase = true)) {
                val value = pair[1].trim().trim('"')
                if (value.isNotEmpty()) return value
            }
        }
        return defaultCharset
    }
}
