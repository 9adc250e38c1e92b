/*
 * Resolves the state for a qualified name with valueForMostSpecificFqname over states. A memoized
 * function created by its own StorageManager caches each result per name.
 */
package prironia

import naming.QualifiedName
import naming.valueForMostSpecificFqname
import storage.StorageManager

class MapNullabilityStateProvider<out T>(
    val states: Map<QualifiedName, T>
) : NullabilityStateProvider<T> {
    private val storageManager = StorageManager("Java nullability annotation states")
    private val memoizedStates = storageManager.createMemoizedFunction { fqName: QualifiedName -> fqName.valueForMostSpecificFqname(states) as T }

    override fun resolve(fqName: QualifiedName): T {
        return memoizedStates(fqName)
    }
}
