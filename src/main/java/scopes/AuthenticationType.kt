package scopes

import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import storage.StorageManager

/**
 * The member scope of a class whose functions are given rather than read from code: the subclass
 * computes them once, on the first lookup, and every later lookup reuses that list.
 */
abstract class AuthenticationType(storageManager: StorageManager, protected val containingClass: ClassDescriptor) {
    private val allFunctions = storageManager.createLazyValue { computeDeclaredFunctions() }

    protected abstract fun computeDeclaredFunctions(): List<FunctionDescriptor>

    /** The class's functions called [name], in declaration order. */
    fun getContributedFunctions(name: String): List<FunctionDescriptor> = allFunctions().filter { it.name == name }
}
