/*
 * Drives the account linking screen, started from a plain host activity through its own start
 * helper. Before each test the server is given one account email with its password, and link fills
 * the email and password fields and clicks the link button. A correct pair must mark user-1 as
 * synced on the server and finish with RESULT_OK and a link_result of SUCCESS. A wrong password
 * must leave user-1 unsynced, with a cancelled result. An address that is not a valid email must
 * show an error on its field and send nothing.
 */
package com.telsalia.bigpay.ui.signup.airasialink

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

/** Job 1: linking the AirAsia account from its screen, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LinkAirAsiaTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server

    @Before
    fun signIn() {
        server.state.signUp.airAsiaAccounts["aisyah@example.com"] = "s3cret!"
    }

    @After
    fun stop() = signedIn.close()

    private fun open(): LinkYourAirAsiaActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkYourAirAsiaActivity.start(host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(LinkYourAirAsiaActivity::class.java, intent).setup().get()
    }

    /**
     * A shorter name for awaitMain.
     */
    private fun await(done: () -> Boolean) = awaitMain(done)

    private fun link(screen: LinkYourAirAsiaActivity, email: String, password: String) {
        screen.findViewById<HighlightMaterialEditText>(R.id.airAsiaEmail).setText(email)
        screen.findViewById<HighlightMaterialEditText>(R.id.airAsiaPassword).setText(password)
        screen.findViewById<Button>(R.id.linkAirAsiaButton).performClick()
    }

    @Test
    fun theRightEmailAndPasswordLinkTheAccountAndTellTheCaller() {
        val screen = open()
        link(screen, "aisyah@example.com", "s3cret!")
        // The server marking user-1 as synced is awaited before the result code, and the result is
        // read only once both hold.
        await { "user-1" in server.state.settings.airAsiaSynced }
        await { shadowOf(screen).resultCode == Activity.RESULT_OK }
        assertEquals("SUCCESS", shadowOf(screen).resultIntent.getStringExtra("link_result"))
    }

    @Test
    fun aWrongPasswordLinksNothing() {
        val screen = open()
        link(screen, "aisyah@example.com", "wrong")
        // The wait needs both the link request and a result intent, so the cancelled code is
        // checked only after the server has answered.
        await { server.requests.any { it.path == "/airasia/link" } && shadowOf(screen).resultIntent != null }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertFalse("user-1" in server.state.settings.airAsiaSynced)
    }

    @Test
    fun anEmailThatIsNoEmailIsNotSent() {
        val screen = open()
        link(screen, "aisyah", "s3cret!")
        // Idling the main looper runs everything the click posted before the checks that follow.
        shadowOf(Looper.getMainLooper()).idle()
        val email = screen.findViewById<HighlightMaterialEditText>(R.id.airAsiaEmail)
        assertEquals(app.getString(R.string.email_invalid), email.error.toString())
        // No request went to the link path, so the invalid email was stopped on the device.
        assertTrue(server.requests.none { it.path == "/airasia/link" })
    }
}
