/*
 * Checks that rejecting a split-bill request with a note reaches the server. A request between Bob
 * and Ana is seeded into the server state, and the reject screen is opened for a transaction with
 * the same id. After the note is typed and the confirmation dialog is accepted, the test waits for
 * the main screen to be started. It then reads the status and note from the seeded request object
 * itself, so the server is expected to update that same instance.
 */
package com.telsalia.bigpay.ui.splitbill.rejectRequest

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.SplitBillState
import support.SignedIn
import support.awaitMain

/** Job 6: turning down a friend's split-bill request from its screen, with a note; the server marks it rejected. */
@RunWith(RobolectricTestRunner::class)
class RejectSplitBillActivityTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    @Test
    fun aRequestTurnedDownWithANoteIsRejectedOnTheServer() {
        val friends = signedIn.server.state.friends
        val me = friends.personOf("user-1", "Ana")
        val bob = friends.personOf("user-2", "Bob").also { friends.befriend(me, it) }
        val splitBills = signedIn.server.state.splitBills
        // The request is built with the next transaction id, bill-1, Bob and Ana, and 12.50 MYR;
        // the remaining fields are empty or null. Its transaction id is what links it to the
        // Transaction parsed below.
        val asked = SplitBillState.Request(splitBills.nextTransactionId(), "bill-1", "", bob, me, BigDecimal("12.50"), "MYR", "", "", null)
        splitBills.requests += asked
        // The transaction is parsed from JSON rather than constructed. It carries the same id,
        // amount and currency, with Bob's id as the destination.
        val transaction = Gson().fromJson("""{"id":${asked.transactionId},"amount":12.50,"currency":"MYR",
            "destDisplayName":"Bob","destId":${bob.userId},"reminderCount":0}""", Transaction::class.java)
        // A bare host activity starts the reject screen through its own start method, and the
        // intent it recorded is then used to build the real screen.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        RejectSplitBillActivity.start(home, transaction)
        val screen = Robolectric.buildActivity(RejectSplitBillActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The name and amount come from the transaction, so 12.50 with currency MYR shows as 12.50
        // MYR.
        assertEquals("Bob", screen.findViewById<TextView>(R.id.requestAmountName).text.toString())
        assertEquals("12.50 MYR", screen.findViewById<TextView>(R.id.requestAmountValue).text.toString())

        screen.findViewById<EditText>(R.id.requestAmountNote).setText("Not mine")
        // Done opens a confirmation dialog, and the rejection is sent from its positive button.
        screen.findViewById<Button>(R.id.requestAmountDoneBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Peeks at the next started activity so it is not consumed, which lets the following line
        // still read it.
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ActiveCardMainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Status and note are compared as one pair, so a failure shows both values.
        assertEquals("REJECTED" to "Not mine", asked.status to asked.rejectNote)
    }
}
