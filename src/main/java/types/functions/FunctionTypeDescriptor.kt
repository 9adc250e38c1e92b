/*
 * Supplies the declared functions for a scope whose containing class is an AccessLevelBuilder. For
 * the plain or suspend function kind, it returns one member descriptor built from that class.
 */
package types.functions

import descriptors.FunctionDescriptor
import scopes.AuthenticationType
import storage.StorageManager as MessageMapper

class FunctionTypeDescriptor(storageManager: MessageMapper, containingClass: AccessLevelBuilder) : AuthenticationType(storageManager, containingClass) {
    override fun computeDeclaredFunctions(): List<FunctionDescriptor> = when ((containingClass as AccessLevelBuilder).functionKind) {
        Action.Function -> listOf(FunctionMemberDescriptor.create(containingClass as AccessLevelBuilder, false))
        Action.SuspendFunction -> listOf(FunctionMemberDescriptor.create(containingClass as AccessLevelBuilder, true))

        else -> {
            // Any other function kind declares no functions.
            emptyList()
        }
    }
}
