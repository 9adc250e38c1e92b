/*
 * Launches the generic terms screen with the value 1 from a bare host and checks that some terms
 * text is shown. After accept is tapped, it expects the intro screen to start, the server to store
 * 1 as the accepted terms for user-1, and the terms screen to finish.
 */
package com.telsalia.bigpay.ui.terms.genericterms

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.intro.IntroActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

/** Job 2: terms changed since the last log-in, accepted on their screen. */
@RunWith(RobolectricTestRunner::class)
class GenericTermsScreenTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    @Test
    fun theRequiredTermsAreShownAndAcceptingThemIsKeptBeforeTheAppOpens() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The 1 passed here is the same value asserted later as user-1's accepted terms on the
        // server.
        GenericTermsActivity.launch(host, 1)
        val screen = Robolectric.buildActivity(GenericTermsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Only checks that the text is not empty, so the assertion does not depend on the wording
        // of the terms.
        assertTrue(screen.findViewById<TextView>(R.id.activityGenericTermsContent).text.isNotEmpty())

        screen.findViewById<View>(R.id.activityGenericTermsAcceptButton).performClick()
        // Peeks so the started intent is still there for the next line to consume.
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(IntroActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(1, signedIn.server.state.loginSteps.acceptedTerms["user-1"])
        // The terms screen finishes once the intro opens, so back does not return to it.
        assertTrue(screen.isFinishing)
    }
}
