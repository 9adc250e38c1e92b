package m00

/** String helpers that tolerate nulls. */
object StringUtils {
    fun equals(first: String?, second: String?, ignoreCase: Boolean): Boolean = first.equals(second, ignoreCase)

    /** Whether [text] is null, empty or only whitespace. */
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** Whether [text] is null or empty. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** [text] with every [target] replaced by [replacement]. */
    @JvmStatic
    fun replace(text: String, target: String, replacement: String): String = text.replace(target, replacement)

    /** An amount's text without the [currencyCode] (any case) and the spaces around it ("MYR 1,250" -> "1,250"). */
    @JvmStatic
    fun stripCurrencyCode(text: String, currencyCode: String): String =
        (if (currencyCode.isEmpty()) text else text.replace(currencyCode, "", ignoreCase = true)).trim()

    /** The first letter of [text] in upper case (its initial); null when it has no letter or digit. */
    fun firstChar(text: CharSequence?): Char? = text?.firstOrNull { it.isLetterOrDigit() }?.uppercaseChar()
}
