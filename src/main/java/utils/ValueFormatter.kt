package utils

import java.util.Locale

/** Values as the server takes them. */
object ValueFormatter {
    /** A country code in upper case, without spaces ("my " -> "MY"). */
    fun formatCountryCode(code: String): String = code.trim().uppercase(Locale.ROOT)
}
