package strings

/**
 * Upper-cases the first character when it is an ASCII letter a-z (not locale dependent); with
 * [asciiOnly] false any lower-case first letter is upper-cased.
 */
fun String.capitalizeAsciiOnly(asciiOnly: Boolean = true): String {
    if (isEmpty()) return this
    val c = this[0]
    return when {
        c in 'a'..'z' -> (c - 32) + substring(1)
        !asciiOnly && c.isLowerCase() -> c.uppercaseChar() + substring(1)
        else -> this
    }
}

/**
 * Lower-cases the leading upper-case letters (only A-Z with [asciiOnly]) up to the start of the next
 * word: Name becomes name, URL url, URLConnection urlConnection.
 */
fun String.decapitalizeSmart(asciiOnly: Boolean = false): String {
    val run = indexOfFirst { if (asciiOnly) it !in 'A'..'Z' else !it.isUpperCase() }.let { if (it < 0) length else it }
    val end = if (run <= 1 || run == length) run else run - 1
    return substring(0, end).lowercase() + substring(end)
}
