/*
 * Before each test the server is given one card and one bank for user-1. The test waits for the
 * bank row and the card's masked row, clicks the card and confirms the dialog. It then waits until
 * the server's card list for user-1 is empty, while the bank remains. awaitRow reads the button
 * rows from the SourcesView that is the first child of the content frame.
 */
package com.telsalia.bigpay.ui.settings.topupsources

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import fs.SourcesView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.PaymentState
import java.util.concurrent.CopyOnWriteArrayList
import support.SignedIn
import support.awaitMain

/** The settings page of the saved top-up sources: listing them and removing a card. */
@RunWith(RobolectricTestRunner::class)
class TopUpSourcesTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @Before
    fun signIn() {
        // The card's last four digits, 1111, give the masked row label the test looks for.
        server.state.payments.cards["user-1"] = CopyOnWriteArrayList(listOf(
            PaymentState.Card("card-1", "VISA", "Ali", "12", "39", "411111", "1111", "DEBIT_CARD")))
        server.state.payments.savedBanks["user-1"] = CopyOnWriteArrayList(listOf(PaymentState.Bank("MBB", "Maybank", true)))
    }

    @After
    fun stop() = signedIn.close()

    private fun awaitRow(screen: TopUpSourcesActivity, text: String?): Button? {
        var found: Button? = null
        awaitMain {
            // The lookup runs inside the wait, so each poll sees the content frame's current first
            // child.
            val rows = (screen.findViewById<android.widget.FrameLayout>(com.telsalia.bigpay.R.id.topUpSourcesContent).getChildAt(0) as SourcesView).rows
            val buttons = (0 until rows.childCount).mapNotNull { rows.getChildAt(it) as? Button }
            found = buttons.firstOrNull { it.text == text }
            (text == null && buttons.isNotEmpty()) || found != null
        }
        return found
    }

    @Test
    fun aSavedCardIsRemovedAfterTheUserConfirms() {
        val screen = Robolectric.buildActivity(TopUpSourcesActivity::class.java).setup().get()
        // Waiting for the bank row first makes sure the list is drawn before the card row is
        // looked for.
        awaitRow(screen, "Maybank")

        // The card row's label is four bullets followed by the last four digits.
        awaitRow(screen, "•••• 1111")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Removal goes through the server, so the test waits for the list to empty; orEmpty also
        // counts a removed entry as empty.
        awaitMain { server.state.payments.cards["user-1"].orEmpty().isEmpty() }
        assertTrue(server.state.payments.cards["user-1"].orEmpty().isEmpty())
        // Removing the card leaves the saved bank in place.
        assertEquals(1, server.state.payments.savedBanks["user-1"]!!.size)
    }
}
