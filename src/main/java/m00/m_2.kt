package m00

/** String comparisons that tolerate nulls. */
object m_2 {
    fun u(first: String?, second: String?, ignoreCase: Boolean): Boolean = first.equals(second, ignoreCase)
}
