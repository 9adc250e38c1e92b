package prironia

import naming.QualifiedName

interface NullabilityStateProvider<out T> {
    /**
     * Returns the nullability annotation state for the given [fqName].
     */
    fun resolve(fqName: QualifiedName): T

    companion object {
        /**
         * Its type, Nothing?, means resolve can only return null.
         */
        val defaultProvider: NullabilityStateProvider<Nothing?> = MapNullabilityStateProvider(emptyMap())
    }
}
