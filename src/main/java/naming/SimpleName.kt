package naming

/**
 * One segment of a declaration name. A special name (written in angle brackets, such as
 * "<init>") names no source identifier.
 */
class SimpleName private constructor(private val name: String, val isSpecial: Boolean) {
    /** The name as written in source; not defined for special names. */
    val identifier: String
        get() {
            check(!isSpecial) { "Not an identifier: $name" }
            return name
        }

    fun asString(): String = name

    override fun equals(other: Any?): Boolean =
        other is SimpleName && other.name == name && other.isSpecial == isSpecial

    override fun hashCode(): Int = name.hashCode() * 31 + isSpecial.hashCode()

    override fun toString(): String = name

    companion object {
        fun identifier(name: String): SimpleName {
            require(!name.startsWith("<")) { "Special name used as identifier: $name" }
            return SimpleName(name, false)
        }

        fun special(name: String): SimpleName {
            require(name.startsWith("<") && name.endsWith(">")) { "Not a special name: $name" }
            return SimpleName(name, true)
        }

        /** Parses text as it appears in a qualified name: "<...>" is special, anything else an identifier. */
        fun guess(name: String): SimpleName = if (name.startsWith("<")) special(name) else identifier(name)

        fun isValidJavaIdentifier(name: String): Boolean =
            name.isNotEmpty() && Character.isJavaIdentifierStart(name[0]) &&
                name.drop(1).all { Character.isJavaIdentifierPart(it) }
    }
}
