/*
 * Tests the rejected-verification screen and the re-verification intro under Robolectric, seeding
 * the server's verification record for USER before a screen opens. record is a getter that looks
 * the record up on every read, so tests set status, reasons and canRetry before openRejected and
 * read status and resets afterwards. openRejected launches the screen in EKYC mode from a blank
 * host Activity. Tests check the reasons listed, the try-again outcome and the intro's two
 * buttons; try-again either resets the server record and opens the ID pictures in re-verification
 * mode, or leaves the user on the screen.
 */
package com.telsalia.bigpay.ui.snapdocuments

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.snapdocuments.rejectedverification.RejectedDocumentVerificationActivity
import com.telsalia.bigpay.ui.snapdocuments.rejectedverification.RejectedDocumentVerificationActivity.RejectedVerificationMode
import com.telsalia.bigpay.ui.snapdocuments.reverificationintro.EkycReverificationIntroActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

/** Job 5: a rejected verification and the re-verification intro, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class RejectedVerificationTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    /**
     * A getter, so each use fetches the current record for USER from the server state.
     */
    private val record get() = server.state.verification.of(USER)

    @After
    fun stop() = signedIn.close()

    /**
     * awaitMain under a shorter name.
     */
    private fun await(done: () -> Boolean) = awaitMain(done)

    private fun openRejected(): RejectedDocumentVerificationActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RejectedDocumentVerificationActivity.start(host, RejectedVerificationMode.EKYC)
        /**
         * Read at once, with no wait, because start launches synchronously from the host.
         */
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(RejectedDocumentVerificationActivity::class.java, intent).setup().get()
    }

    @Test
    fun theReasonsAreListedAndTryingAgainDropsTheDocumentsAndOpensTheIdPicturesAnew() {
        record.status = "REJECTED"
        // Each reason is a pair of message and code; one is added, so the list should show exactly
        // one row.
        record.rejectReasons.add("The photo of your ID is blurred" to "BLURRED")
        val screen = openRejected()
        val reasons = screen.findViewById<RecyclerView>(R.id.errorDocumentVerificationRv)
        // The adapter may still be null while loading, which counts as zero rows.
        await { (reasons.adapter?.getItemCount() ?: 0) == 1 }

        screen.findViewById<Button>(R.id.errorDocumentVerificationTryAgainBtn).performClick()
        // Waits until the screen finishes, then reads the intent it started.
        await { screen.isFinishing }
        val next = shadowOf(screen).nextStartedActivity
        // The class is named as a string instead of being imported.
        assertEquals("com.telsalia.bigpay.ui.snapdocuments.intro.IdPictureInstructionsActivity", next.component!!.className)
        assertEquals("REVERIFICATION", next.getStringExtra("EKYC_MODE"))
        // The reset set the record back to NOT_UPLOADED, and the next line shows it ran once.
        assertEquals("NOT_UPLOADED", record.status)
        assertEquals(1, record.resets)
    }

    @Test
    fun withoutReasonsTheScreenSaysWhatToDo() {
        record.status = "REJECTED"
        val screen = openRejected()
        val message = screen.findViewById<TextView>(R.id.errorDocumentVerificationReasonsTv)
        await { message.text.isNotEmpty() }
        // With no reasons the message view shows this fixed text, and the button gets its own
        // label.
        assertEquals(app.getString(R.string.rejected_identity_message), message.text.toString())
        assertEquals(app.getString(R.string.lets_do_this), screen.findViewById<Button>(R.id.errorDocumentVerificationTryAgainBtn).text.toString())
    }

    @Test
    fun documentsThatCannotBeSentAgainKeepTheUserOnTheScreen() {
        record.status = "REJECTED"
        // canRetry false is the record state under which try-again must not lead anywhere.
        record.canRetry = false
        val screen = openRejected()
        val tryAgain = screen.findViewById<Button>(R.id.errorDocumentVerificationTryAgainBtn)
        await { tryAgain.isEnabled }
        tryAgain.performClick()
        // Waits for the reset request to reach the server and for the button to be enabled again,
        // so the checks below run after the reply is handled.
        await { server.requests.any { it.path.endsWith("/user/verification/reset") } && tryAgain.isEnabled }
        assertFalse(screen.isFinishing)
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        // A reset count of 0 shows that the server did not reset the record.
        assertEquals(0, record.resets)
    }

    @Test
    fun theReverificationIntroOpensTheIdPicturesAndCanBeLeft() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EkycReverificationIntroActivity.start(host)
        val screen = Robolectric.buildActivity(EkycReverificationIntroActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        screen.findViewById<Button>(R.id.btnNext).performClick()
        // Next starts the ID picture screen but leaves the intro open; only back finishes it.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("com.telsalia.bigpay.ui.snapdocuments.intro.IdPictureInstructionsActivity", next.component!!.className)
        assertFalse(screen.isFinishing)

        screen.findViewById<Button>(R.id.btnBack).performClick()
        assertTrue(screen.isFinishing)
    }

    private companion object {
        /**
         * Id of the verification record that is seeded and checked.
         */
        const val USER = "user-1"
    }
}
