package naming

/**
 * The value of the longest key that this name equals or lies under, or null when no key does.
 */
fun <T> QualifiedName.valueForMostSpecificFqname(values: Map<QualifiedName, T>): T? {
    var name = this
    while (true) {
        if (values.containsKey(name)) return values[name]
        if (name.isRoot) return null
        name = name.parent()
    }
}
