/*
 * Checks SelectBankActivity against the fake server. It is started through its result or add-bank
 * helper from a bare host, and its bank list loads asynchronously. A tap on an active bank saves
 * that bank for user-1 on the server and finishes the screen. rows reads only the RecyclerView's
 * attached child views, which is why each test first waits for them to appear.
 */
package com.telsalia.bigpay.ui.payment.banktransfer

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class SelectBankTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @After
    fun stop() = signedIn.close()

    private fun rows(screen: Activity): List<ViewGroup> {
        val list = screen.findViewById<RecyclerView>(R.id.top_up_bank_sources_list)
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
    }

    /**
     * Throws NoSuchElementException when no laid-out row carries that name.
     */
    private fun row(screen: Activity, name: String) =
        rows(screen).first { it.findViewById<TextView>(R.id.selectBankName).text == name }

    @Test
    fun connectingABankSavesItAndHandsItBack() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Uses request code 7; the result code and the extra_selected_bank_id extra are what the
        // test reads back.
        SelectBankActivity.startForConnectBankResult(host, 7)
        val screen = Robolectric.buildActivity(SelectBankActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitMain { rows(screen).size == 4 }

        // Active banks first, by name; the inactive one last.
        assertEquals(listOf("CIMB Bank", "Maybank", "Public Bank", "RHB Bank"),
            rows(screen).map { it.findViewById<TextView>(R.id.selectBankName).text.toString() })
        row(screen, "Maybank").performClick()

        awaitMain { screen.isFinishing }
        // The server stores Maybank under the id MBB, and only that bank is saved.
        assertEquals(listOf("MBB"), server.state.payments.savedBanks["user-1"]!!.map { it.bankId })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("MBB", shadowOf(screen).resultIntent.getStringExtra("extra_selected_bank_id"))
    }

    @Test
    fun addingABankSavesItOnTheServer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SelectBankActivity.startForAddBank(host)
        val screen = Robolectric.buildActivity(SelectBankActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        awaitMain { rows(screen).isNotEmpty() }

        // An inactive bank cannot be chosen.
        row(screen, "RHB Bank").performClick()
        // Checked right after the click, so it only shows the screen did not start finishing at
        // once.
        assertFalse(screen.isFinishing)

        row(screen, "CIMB Bank").performClick()
        awaitMain { screen.isFinishing }
        assertEquals(listOf("CIMB"), server.state.payments.savedBanks["user-1"]!!.map { it.bankId })
    }

    @Test
    fun withoutASessionTheListStaysEmptyAndSaysWhy() {
        // With no session on the server the bank request fails, so the screen shows a dialog and
        // keeps an empty list.
        server.state.home.sessions.clear()
        // Built from a default intent, without either start helper.
        val screen = Robolectric.buildActivity(SelectBankActivity::class.java).setup().get()
        awaitMain { ShadowDialog.getLatestDialog() != null }
        assertTrue(rows(screen).isEmpty())
        assertFalse(screen.isFinishing)
    }
}
