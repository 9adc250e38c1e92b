package app.contacts

/**
 * Tells apart contact names that name nobody: blank, or without a single letter (a number or
 * symbols saved as the name).
 */
class NameValidator {
    fun isInvalid(name: String?): Boolean = name.isNullOrBlank() || name.none { it.isLetter() }
}
