/*
 * Drives the documents status screen and the Singpass chain, from chooser to external page to
 * details to the about-you form, under Robolectric. Each test signs in for its own region through
 * signIn, which keeps the SignedIn so close() can release it after the test. open builds a blank
 * host, calls the screen's start method and builds the screen from the awaited intent; next both
 * waits for the following screen and asserts its class. Server state is seeded before the screens
 * open and read back to check what they sent.
 */
package com.telsalia.bigpay.ui.snapdocuments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.login.dataconfirmation.GenericAboutYouActivity
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import com.telsalia.bigpay.ui.singpass.chooser.SingpassChooserActivity
import com.telsalia.bigpay.ui.singpass.collectedinfo.SingpassInfoActivity
import com.telsalia.bigpay.ui.singpass.external.SingpassExternalActivity
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusActivity
import config.CurrencyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SingpassState
import support.SignedIn
import support.awaitMain
import support.returnFromSingpass

/** Jobs 5 and 6 through their screens: the documents status of a checked identity, and the Singpass details. */
@RunWith(RobolectricTestRunner::class)
class IdentityScreensTest {

    /**
     * Nullable because the region differs per test; it is set only by signIn.
     */
    private var signedIn: SignedIn? = null

    @After
    fun close() {
        // The ?. skips closing when a test never signed in.
        signedIn?.close()
    }

    private fun signIn(region: String) = SignedIn(region).also { signedIn = it }

    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return Robolectric.buildActivity(type, next(host, type)).setup().get()
    }

    /**
     * Waits on the main looper for a started intent, pops it and asserts its class.
     */
    private fun next(screen: Activity, type: Class<*>): Intent {
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    }

    @Test
    fun anApprovedIdentityAsksForTheFirstTopUpAndItsButtonOpensIt() {
        val user = signIn("MY")
        // VERIFIED with a top-up minimum of 20 is the state that the approved title reports.
        user.server.state.verification.of("user-1").apply { status = "VERIFIED"; initialTopUpMin = "20" }
        val screen = open(DocumentsStatusActivity::class.java) { DocumentsStatusActivity.start(it) }
        val title = screen.findViewById<TextView>(R.id.page_title)
        // The expected title is the format string filled with 20 and the default currency. Waiting
        // for equality also waits for the status to load.
        val approved = user.app.getString(R.string.sign_up_kyc_approve_title, "20", CurrencyConfig.getDefaultCurrency())
        awaitMain { title.text.toString() == approved }

        screen.findViewById<View>(R.id.statusDoneButton).performClick()
        next(screen, TopUpActivity::class.java)
    }

    @Test
    fun singpassDetailsAuthorizedInItsPageAreListedAndConfirmed() {
        val user = signIn("SG")
        val chooser = open(SingpassChooserActivity::class.java) { SingpassChooserActivity.start(it) }
        chooser.findViewById<View>(R.id.btnSingpass).performClick()
        val external = Robolectric.buildActivity(SingpassExternalActivity::class.java, next(chooser, SingpassExternalActivity::class.java)).setup().get()
        // The WebView is taken as the container's first child; the cast fails the test if another
        // view is there.
        val web = external.findViewById<ViewGroup>(R.id.singpassWebview).getChildAt(0) as WebView
        awaitMain { shadowOf(web).lastLoadedUrl != null }
        // Only the prefix is checked, since the rest of the address carries a session the server
        // chose.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(user.server.baseUrl("SG") + "singpass/page"))

        // One detail Singpass supplies, plus one e-mail detail left for the customer.
        val authorization = user.server.state.singpass.authorize(SingpassState.Person(linkedMapOf("Name" to "TAN AH KOW"),
            listOf(SingpassState.EditableDetail("email", "E-mail"))))
        returnFromSingpass(web, authorization)
        val info = Robolectric.buildActivity(SingpassInfoActivity::class.java, next(external, SingpassInfoActivity::class.java)).setup().get()
        val details = info.findViewById<ViewGroup>(R.id.collectedInfoContainer)
        // One row, for the single detail that Singpass supplied.
        awaitMain { details.childCount == 1 }
        info.findViewById<View>(R.id.btnNext).performClick()
        // The confirmation reaches the server asynchronously, so the test waits on its flag.
        awaitMain { authorization.confirmed }

        // The detail Singpass left to the customer is completed on the about-you form and sent.
        val form = Robolectric.buildActivity(GenericAboutYouActivity::class.java, next(info, GenericAboutYouActivity::class.java)).setup().get()
        val rows = form.findViewById<ViewGroup>(R.id.fieldsContainer)
        // One row, for the single editable e-mail detail.
        awaitMain { rows.childCount == 1 }
        (rows.getChildAt(0) as ViewGroup).findViewById<EditText>(R.id.editText).setText("tan@example.com")
        form.findViewById<View>(R.id.continueButton).performClick()
        next(form, NameOnCardActivity::class.java)
        // profileFields has exactly one entry, and its email field must be what was typed.
        assertEquals("tan@example.com", user.server.state.signUp.profileFields.values.single()["email"])
    }
}
