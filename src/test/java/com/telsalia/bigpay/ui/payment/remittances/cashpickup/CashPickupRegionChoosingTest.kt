/*
 * Checks that the cash pick-up region chooser refuses to run without a province. Launched from a
 * bare intent with no extras, it finishes during setup and reports RESULT_CANCELED.
 */
package com.telsalia.bigpay.ui.payment.remittances.cashpickup

import android.app.Activity
import support.SignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sn.ChooserItem

@RunWith(RobolectricTestRunner::class)
class CashPickupRegionChoosingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val signedIn = SignedIn()

    @After
    fun stop() = signedIn.close()

    @Test
    fun closesWhenNoProvinceWasGiven() {
        val intent = android.content.Intent(app, CashPickupRegionChoosingActivity::class.java)
        val screen = Robolectric.buildActivity(CashPickupRegionChoosingActivity::class.java, intent).setup().get()
        // The check runs straight after setup, so the screen must decide to finish while it is
        // being created, not after any user action.
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
