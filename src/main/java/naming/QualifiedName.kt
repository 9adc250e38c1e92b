package naming

/**
 * A dot-separated, fully qualified name such as "javax.annotation.Nonnull"; the root is the empty
 * name.
 */
class QualifiedName(private val fqName: String) {
    val isRoot: Boolean get() = fqName.isEmpty()

    fun asString(): String = fqName

    fun parent(): QualifiedName {
        check(!isRoot) { "The root has no parent" }
        val lastDot = fqName.lastIndexOf('.')
        return if (lastDot < 0) ROOT else QualifiedName(fqName.substring(0, lastDot))
    }

    fun shortName(): SimpleName = SimpleName.guess(fqName.substringAfterLast('.'))

    fun child(name: SimpleName): QualifiedName =
        if (isRoot) QualifiedName(name.asString()) else QualifiedName("$fqName.${name.asString()}")

    /** True when this name is [other] or lies under it. */
    fun startsWith(other: QualifiedName): Boolean =
        other.isRoot || fqName == other.fqName || fqName.startsWith(other.fqName + ".")

    override fun equals(other: Any?): Boolean = other is QualifiedName && other.fqName == fqName

    override fun hashCode(): Int = fqName.hashCode()

    override fun toString(): String = fqName

    companion object {
        val ROOT = QualifiedName("")
    }
}
