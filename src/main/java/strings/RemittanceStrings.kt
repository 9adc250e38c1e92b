package strings

/** The typed amount as a number ("1,234.5" -> 1234.5); null for text that is not one. */
fun String.convertToDouble(): Double? = replace(",", "").trim().toDoubleOrNull()

/** The first letter of a name, upper-cased, for an avatar bullet; '?' for a missing or blank name. */
fun String?.initial(): Char = this?.trim()?.firstOrNull()?.uppercaseChar() ?: '?'
