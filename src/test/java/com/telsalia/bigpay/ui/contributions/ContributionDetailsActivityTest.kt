/*
 * Drives the contribution details screen under Robolectric. A signed-in user has a balance of
 * 50.00 and enters 20 for a cause. The Next button must then start the employment step for a
 * result with request code 1. The @Before step writes the balance into the server state before any
 * activity is built, so it is already there when the screen opens.
 */
package com.telsalia.bigpay.ui.contributions

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.contributions.details.ContributionDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.employment.EmploymentActivity
import ln.ContributionRecipient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class ContributionDetailsActivityTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @Before
    fun signIn() {
        // The balance must exceed the 20 typed in below, so the amount counts as covered and the
        // screen goes on instead of refusing it.
        server.state.payments.balances["user-1"] = BigDecimal("50.00")
    }

    @After
    fun close() = signedIn.close()

    @Test
    fun anAmountTheBalanceCoversGoesOnToTheEmploymentStepFirst() {
        val recipient = ContributionRecipient("Flood relief", "DNT0001", BigDecimal("10"),
            ContributionRecipient.Details("c-1", "MBB", "512345678901"))
        // The recipient travels as a serializable extra under "CONTRIBUTION_RECIPIENT", the same
        // key the contributions list uses when it opens this screen.
        val intent = Intent(app, ContributionDetailsActivity::class.java).putExtra("CONTRIBUTION_RECIPIENT", recipient)
        val activity = Robolectric.buildActivity(ContributionDetailsActivity::class.java, intent).setup().get()
        // Waiting for the footer message lets the screen finish its start-up loading before the
        // amount is typed.
        awaitMain { activity.findViewById<TextView>(R.id.tvFooterMessage).visibility == View.VISIBLE }

        activity.findViewById<EditText>(R.id.inputAmount).setText("20")
        val next = activity.findViewById<Button>(R.id.btnNext)
        // Next only becomes enabled after the typed amount is taken in, so a click before this
        // wait could do nothing.
        awaitMain { next.isEnabled }
        next.performClick()
        // Peeking leaves the started activity in the queue, so the next line can still take it.
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EmploymentActivity::class.java.name, started.intent.component!!.className)
        // The employment step must be started for a result, under request code 1.
        assertEquals(1, started.requestCode)
    }
}
