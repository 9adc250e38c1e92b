/*
 * Tests the short information screens around transfers abroad. One host activity records each
 * start call, and opened builds the named activity from the oldest intent the host has queued.
 * Each start must therefore be followed by its own opened before the next start. Each screen is
 * checked for its text, the result it sets, or that its button finishes it. The fee explanation
 * screen is instead built from a bare intent.
 */
package com.telsalia.bigpay.ui.payment.remittances.info

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.remittances.feeexplanation.RemittanceFeeExplanationActivity
import com.telsalia.bigpay.ui.payment.remittances.fulllistofsavedrecipients.FullListOfRecipientAlertActivity
import com.telsalia.bigpay.ui.payment.remittances.usersavings.UserSavingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.SignedIn

@RunWith(RobolectricTestRunner::class)
class RemittanceInfoScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val signedIn = SignedIn()
    /**
     * The host is created with the test instance, so each test gets its own host and its own queue
     * of started intents.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun stop() = signedIn.close()

    private fun <T : Activity> opened(type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).setup().get()

    @Test
    fun infoScreensExplainAndCloseOnGotIt() {
        AlipayInfoActivity.start(host)
        val alipay = opened(AlipayInfoActivity::class.java)
        alipay.findViewById<Button>(R.id.btnGotIt).performClick()
        assertTrue(alipay.isFinishing)

        UserSavingsActivity.start(host)
        val savings = opened(UserSavingsActivity::class.java)
        savings.findViewById<TextView>(R.id.activityUserSavingsGotItBtn).performClick()
        assertTrue(savings.isFinishing)

        CashPickupInfoActivity.start(host)
        val cashPickup = opened(CashPickupInfoActivity::class.java)
        assertEquals("Your recipient collects the money in cash at a pick-up point with their ID.",
            cashPickup.findViewById<TextView>(R.id.informGenericContent).text.toString())
        cashPickup.findViewById<Button>(R.id.informGenericButton).performClick()
        // This screen reports RESULT_OK when its button is pressed instead of only closing.
        assertEquals(Activity.RESULT_OK, shadowOf(cashPickup).resultCode)

        val fees = Robolectric.buildActivity(RemittanceFeeExplanationActivity::class.java,
            Intent(app, RemittanceFeeExplanationActivity::class.java)).setup().get()
        // The title is read from the action bar, which must exist for this screen or the non-null
        // assertion throws.
        assertEquals("About our fees", fees.actionBar!!.title.toString())
    }

    @Test
    fun fullRecipientListAlertOffersTheChat() {
        FullListOfRecipientAlertActivity.start(host)
        val alert = opened(FullListOfRecipientAlertActivity::class.java)
        assertEquals("You can save up to 10 recipients. Remove one to add a new recipient.",
            alert.findViewById<TextView>(R.id.activityFullListOfRecipientText).text.toString())

        alert.findViewById<Button>(R.id.activityFullListOfRecipientAdditionalButton).performClick()
        // The chat screen is found on the application's shadow, not the host's, and only by the
        // end of its class name.
        assertTrue(shadowOf(app).nextStartedActivity.component!!.className.endsWith("MessagingActivity"))
        // The alert closes itself as it opens the chat.
        assertTrue(alert.isFinishing)
    }
}
