package strings

/**
 * Lower-cases the leading upper-case letters (only A-Z with [asciiOnly]) up to the start of the next
 * word: Name becomes name, URL url, URLConnection urlConnection.
 */
fun String.decapitalizeSmart(asciiOnly: Boolean = false): String {
    val run = indexOfFirst { if (asciiOnly) it !in 'A'..'Z' else !it.isUpperCase() }.let { if (it < 0) length else it }
    val end = if (run <= 1 || run == length) run else run - 1
    return substring(0, end).lowercase() + substring(end)
}
