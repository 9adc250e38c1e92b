/*
 * Checks under Robolectric that the generated resources reach the running application. The app
 * name string must sit at a fixed id and resolve to its text there, and a layout must inflate with
 * its button id inside it.
 */
package com.telsalia.bigpay

import android.view.LayoutInflater
import android.widget.Button
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun stringsAndLayoutsReachTheAppAtThePinnedNumbers() {
        // Comparing R against a literal makes a change in how ids are assigned fail here, even
        // when R stays consistent with itself.
        assertEquals(0x7f130023, R.string.app_name)
        assertEquals("BigPay", context.getString(0x7f130023))
        val root = LayoutInflater.from(context).inflate(R.layout.activity_generic_inform, null)
        assertNotNull(root.findViewById<Button>(R.id.informGenericButton))
    }
}
