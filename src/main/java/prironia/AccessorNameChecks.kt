package prironia

/**
 * Tells whether a method name has the form of a Java getter ("getX", "isX") or setter ("setX"):
 * the prefix must be followed by something that is not a lower-case ASCII letter.
 */
object AccessorNameChecks {
    fun isGetterName(name: String): Boolean = hasAccessorPrefix(name, "get") || hasAccessorPrefix(name, "is")

    fun isSetterName(name: String): Boolean = hasAccessorPrefix(name, "set")

    private fun hasAccessorPrefix(name: String, prefix: String): Boolean =
        name.startsWith(prefix) && name.length > prefix.length && name[prefix.length] !in 'a'..'z'
}
