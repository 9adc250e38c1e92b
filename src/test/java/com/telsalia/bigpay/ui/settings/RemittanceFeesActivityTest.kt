/*
 * Opens the remittance fees screen against the signed-in fake server and checks the rows it builds
 * from the server's fee list for my. The first test adds a large fee and waits for a header plus
 * four fee rows, expecting the cheapest at position 1 and the added one last; the second clears
 * the sessions so loading fails, leaving only the header beside an error dialog.
 */
package com.telsalia.bigpay.ui.settings

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.settings.feesandcharges.remittance.RemittanceFeesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.SettingsState
import java.math.BigDecimal
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class RemittanceFeesActivityTest {

    private val signedIn = SignedIn()
    private val server = signedIn.server

    @After
    fun close() = signedIn.close()

    @Test
    fun listsTheServersFeesCheapestFirstUnderAHeader() {
        // The !! fails the test at once if the server holds no fee list under my.
        server.state.settings.remittanceFees["my"]!!.add(SettingsState.Fee("VN", "Vietnam", BigDecimal("1234.5")))
        val activity = Robolectric.buildActivity(RemittanceFeesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.remittanceFees)
        // childCount counts laid-out rows, so the wait ends once the header and four fees are on
        // screen.
        awaitMain { list.childCount == 5 }

        val first = list.getChildAt(1)
        assertEquals("Philippines", first.findViewById<TextView>(R.id.feeTitle).text.toString())
        assertEquals("5.50 RM", first.findViewById<TextView>(R.id.feeValue).text.toString())
        // 1234.5 is shown grouped with two decimals as 1,234.50 RM and, being the largest, lands
        // last.
        assertEquals("1,234.50 RM", list.getChildAt(4).findViewById<TextView>(R.id.feeValue).text.toString())
    }

    @Test
    fun aFailedLoadLeavesOnlyTheHeaderAndSaysSo() {
        server.state.home.sessions.clear()
        val activity = Robolectric.buildActivity(RemittanceFeesActivity::class.java).setup().get()
        awaitMain { ShadowDialog.getLatestDialog() != null }

        assertEquals(1, activity.findViewById<RecyclerView>(R.id.remittanceFees).childCount)
    }
}
