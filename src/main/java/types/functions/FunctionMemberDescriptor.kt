package types.functions

import descriptors.FunctionDescriptor

/**
 * The `invoke` operator of a function type class: one parameter per parameter type of the class,
 * returning its last type parameter; suspending for the suspend kinds.
 */
class FunctionMemberDescriptor private constructor(
    override val containingDeclaration: AccessLevelBuilder,
    val valueParameterTypes: List<String>,
    val returnType: String,
    val isSuspend: Boolean,
) : FunctionDescriptor {
    override val name: String get() = "invoke"

    companion object {
        fun create(functionClass: AccessLevelBuilder, isSuspend: Boolean): FunctionMemberDescriptor {
            val typeParameters = functionClass.typeParameters
            return FunctionMemberDescriptor(functionClass, typeParameters.dropLast(1), typeParameters.last(), isSuspend)
        }
    }
}
