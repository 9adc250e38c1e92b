package m00

/** String comparisons that tolerate nulls, under the name the transaction models call. */
object m_2 {
    fun u(first: String?, second: String?, ignoreCase: Boolean): Boolean = StringUtils.equals(first, second, ignoreCase)
}
