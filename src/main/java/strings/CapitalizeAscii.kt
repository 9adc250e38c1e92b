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
