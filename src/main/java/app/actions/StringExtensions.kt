package app.actions

/**
 * Extension function to check if a String is not null and not empty
 */
fun String?.isNotNullOrEmpty(): Boolean {
    // True only for a non-null string with at least one character. Whitespace counts as a
    // character.
    return !isNullOrEmpty()
}
