/*
 * Checks that extraction failures become data instead of escaping. An ElementObject turns a
 * throwing lambda, or an exception passed to addError, into a primitive that holds a fixed prefix
 * and the exception's message, or "null" when the exception has no message. The tests also check
 * that ElementArray.set copies the given list and that ReflectionGuard turns reflection exceptions
 * into false.
 */
package caldebex

import caldebex.internal.v1.model.ElementArray
import caldebex.internal.v1.model.ElementObject
import caldebex.internal.v1.model.ElementPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reflection.ReflectionGuard

@RunWith(RobolectricTestRunner::class)
class ExtractedElementsTest {

    @Test
    fun failingExtractionsAreRecordedAsErrorElements() {
        val device = ElementObject("device")
        device.add("Pixel")
        device.add { throw IllegalStateException("no permission") }
        device.add { "35" }
        device.addError(RuntimeException())

        // Every element, including the recorded failures, is an ElementPrimitive, and the elements
        // keep the order in which they were added.
        val values = device.elements.map { (it as ElementPrimitive).value }
        assertEquals(listOf("Pixel", "EXTRACTING ERROR : no permission", "35", "EXTRACTING ERROR : null"), values)

        val copy = ElementArray()
        val source = mutableListOf<caldebex.internal.v1.model.ElementBase>(ElementPrimitive("a"))
        copy.set(source)
        // Clearing the source after set still leaves one element in the copy, so set keeps its own
        // copy of the list.
        source.clear()
        assertEquals(1, copy.elements.size)
    }

    @Test
    fun reflectionFailuresBecomeFalse() {
        assertFalse(ReflectionGuard.guard("missing") { throw ClassNotFoundException("x.Y") })
        // A null first argument still gives false when the block throws.
        assertFalse(ReflectionGuard.guard(null) { throw NoSuchMethodException("m") })
        assertTrue(ReflectionGuard.guard("unused") { true })
        assertFalse(ReflectionGuard.isClassAvailable { Class.forName("no.such.Clazz") })
        assertTrue(ReflectionGuard.isClassAvailable { Class.forName("java.lang.String") })
    }
}
