/*
 * Maps accessor-style method names to the property names they may stand for. propertyAccessorNames
 * sends a name to the getter rule, the setter rule or SpecialPropertyNames, as AccessorNameChecks
 * decides. Both rules rely on withPrefixStripped, which strips a prefix only when the next
 * character is not in a-z.
 */
package prironia

import naming.SimpleName
import strings.decapitalizeSmart

/* Returns the property names that an accessor method with the given name may belong to. */
fun propertyAccessorNames(name: SimpleName): List<SimpleName> {
    return when {
        AccessorNameChecks.isGetterName(name.asString()) -> {
            // Yields an empty list when neither the get nor the is prefix can be stripped.
            listOfNotNull(getterNameFor(name))
        }
        AccessorNameChecks.isSetterName(name.asString()) -> {
            setterNames(name)
        }
        else -> {
            SpecialPropertyNames.propertyNameCandidates(name)
        }
    }
}

fun getterNameFor(methodName: SimpleName): SimpleName? {
    // The get prefix is tried first. An is name such as isValid is returned unchanged, because
    // capitalize is false.
    return methodName.withPrefixStripped("get") ?: methodName.withPrefixStripped("is", capitalize = false)
}

fun setterNameFor(methodName: SimpleName, booleanGetter: Boolean): SimpleName? {
    return methodName.withPrefixStripped("set", replacement = if (booleanGetter) "is" else null)
}

fun SimpleName.withPrefixStripped(
    prefix: String,
    capitalize: Boolean = true,
    replacement: String? = null,
): SimpleName? {
    if (isSpecial) return null

    val identifier = this.identifier
    if (!identifier.startsWith(prefix)) return null
    if (identifier.length == prefix.length) return null
    val c = identifier[prefix.length]
    // This rejects getter, because t is lowercase, while the length check above rejects a bare
    // get.
    if (c in 'a'..'z') return null

    if (replacement != null) {
        // The replacement path skips the decapitalize and identifier-validity checks.
        return SimpleName.identifier(replacement + identifier.removePrefix(prefix))
    }

    if (!capitalize) return this

    val beginning = identifier.removePrefix(prefix).decapitalizeSmart(true)
    return if (!SimpleName.isValidJavaIdentifier(beginning)) null
    else SimpleName.identifier(beginning)
}

fun setterNames(methodName: SimpleName): List<SimpleName> {
    // For setEnabled, the first entry is the decapitalized remainder and the second is isEnabled,
    // which covers a boolean property with an is getter.
    return listOfNotNull(
        setterNameFor(methodName, false),
        setterNameFor(methodName, true),
    )
}
