package types.functions

import descriptors.ClassDescriptor
import storage.StorageManager

/**
 * A function type class, such as `Function2` or `SuspendFunction1`: [arity] parameter types
 * `P1`..`Pn` and the return type `R`; its members are those of [memberScope].
 */
class AccessLevelBuilder(storageManager: StorageManager, val functionKind: Action, val arity: Int) : ClassDescriptor {
    init {
        require(arity >= 0) { "A function type has no negative arity: $arity" }
    }

    override val name: String = functionKind.classNamePrefix + arity

    val typeParameters: List<String> = (1..arity).map { "P$it" } + "R"

    val memberScope = FunctionTypeDescriptor(storageManager, this)
}
