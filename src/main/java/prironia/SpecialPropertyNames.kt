package prironia

import naming.SimpleName

/**
 * Java methods that stand for Kotlin built-in properties under another name (Map.keySet() is
 * Map.keys, ...): the property names a method name may belong to.
 */
object SpecialPropertyNames {
    private val candidates: Map<String, List<String>> = mapOf(
        "keySet" to listOf("keys"),
        "entrySet" to listOf("entries"),
        "values" to listOf("values"),
        "size" to listOf("size"),
        "length" to listOf("length"),
        "name" to listOf("name"),
        "ordinal" to listOf("ordinal"),
    )

    fun propertyNameCandidates(name: SimpleName): List<SimpleName> =
        if (name.isSpecial) emptyList()
        else candidates[name.asString()].orEmpty().map { SimpleName.identifier(it) }
}
