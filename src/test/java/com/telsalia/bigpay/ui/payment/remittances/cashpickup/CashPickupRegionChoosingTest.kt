package com.telsalia.bigpay.ui.payment.remittances.cashpickup

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import support.SignedIn
import support.awaitMain
import support.launchedFrom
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
    fun showsOnlyTheRegionsOfTheChosenProvinceAndReturnsThePick() {
        val (intent, requestCode) = launchedFrom { CashPickupRegionChoosingActivity.start(it, ChooserItem("P1", "Metro Manila")) }
        assertEquals(342, requestCode)
        val screen = Robolectric.buildActivity(CashPickupRegionChoosingActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.dataRecycler)
        awaitMain { list.childCount > 0 }

        val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        assertEquals(listOf("Makati", "Quezon City"), rows.map { it.text.toString() })
        rows[1].performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("R2", (shadowOf(screen).resultIntent.getSerializableExtra("chosen_data_key") as ChooserItem).id)
        assertEquals("CASH_PICKUP_REGIONS", shadowOf(screen).resultIntent.getStringExtra("chosen_data_type_key"))
    }

    @Test
    fun closesWhenNoProvinceWasGiven() {
        val intent = android.content.Intent(app, CashPickupRegionChoosingActivity::class.java)
        val screen = Robolectric.buildActivity(CashPickupRegionChoosingActivity::class.java, intent).setup().get()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
