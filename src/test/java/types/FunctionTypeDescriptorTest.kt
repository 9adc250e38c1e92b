/*
 * Checks which invoke operators AccessLevelBuilder's member scope gives for each function kind:
 * one plain invoke typed by the arity for Function, one suspending invoke for SuspendFunction, and
 * none for KFunction or KSuspendFunction.
 */
package types

import storage.StorageManager
import types.functions.AccessLevelBuilder
import types.functions.Action
import types.functions.FunctionMemberDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: a function type class declares its invoke operator, suspending for suspend kinds only. */
@RunWith(RobolectricTestRunner::class)
class FunctionTypeDescriptorTest {
    private val storage = StorageManager("function types")

    /**
     * Builds a fresh class descriptor for the kind and arity on each call; the cast throws
     * ClassCastException if the scope returns any other descriptor type.
     */
    private fun invokesOf(kind: Action, arity: Int) =
        AccessLevelBuilder(storage, kind, arity).memberScope.getContributedFunctions("invoke").map { it as FunctionMemberDescriptor }

    @Test
    fun functionAndSuspendFunctionDeclareOneInvokeAndReflectionKindsNone() {
        val invoke = invokesOf(Action.Function, 2).single()
        assertEquals(listOf("P1", "P2") to "R", invoke.valueParameterTypes to invoke.returnType)
        assertEquals(false, invoke.isSuspend)
        // single() fails on zero or on several results, so arity 0 must still give exactly one
        // invoke.
        assertEquals(true, invokesOf(Action.SuspendFunction, 0).single().isSuspend)
        assertTrue(invokesOf(Action.KFunction, 1).isEmpty())
        assertTrue(invokesOf(Action.KSuspendFunction, 1).isEmpty())
    }
}
