package m00

/** String helpers that tolerate nulls. */
object StringUtils {
    fun equals(first: String?, second: String?, ignoreCase: Boolean): Boolean = first.equals(second, ignoreCase)
}
