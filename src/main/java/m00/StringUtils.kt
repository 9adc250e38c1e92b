package m00

/** String helpers that tolerate nulls. */
object StringUtils {
    fun equals(first: String?, second: String?, ignoreCase: Boolean): Boolean = first.equals(second, ignoreCase)

    /** Whether [text] is null, empty or only whitespace. */
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** Whether [text] is null or empty. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** The first letter of [text] in upper case (its initial); null when it has no letter or digit. */
    fun firstChar(text: CharSequence?): Char? = text?.firstOrNull { it.isLetterOrDigit() }?.uppercaseChar()
}
