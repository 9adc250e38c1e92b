package text

/** This text cut to at most [maxLength] characters. */
fun String.truncate(maxLength: Int): String = if (length <= maxLength) this else substring(0, maxLength)
