/*
 * Drives the sign-up presenters for the wait list, the name on the card, the referral code and
 * log-in links, each against a test server whose state the test seeds beforehand. Each screen is
 * an anonymous subclass of Screen that also implements the presenter's callbacks and router, and
 * every call of interest appends a named step to steps. A test fetches its presenter from the app
 * component, attaches the screen, triggers an action, waits with await for a named step, and then
 * reads back what the presenter made the server store. signIn must run before any presenter call
 * that needs a user, because both the server and SessionStore must know the same token.
 */
package signup

import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.otp.OtpDeepLinkRouter
import com.telsalia.bigpay.ui.otp.OtpDeepLinkViewCallbacks
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardCallbacks
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardRouter
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeCallbacks
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeRouter
import com.telsalia.bigpay.ui.signup.waitlist.WaitListRouter
import com.telsalia.bigpay.ui.signup.waitlist.WaitListViewCallbacks
import model.OsSupportInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import otplink.OtpDeepLinkPresenter
import presenters.NameOnCardPresenter
import referralcode.ReferralCodePresenter
import support.SignedIn
import support.awaitMain
import waitinglist.WaitListPresenter

/**
 * Jobs 1 and 7 through their presenters and the server stand-in: the wait list of a closed region,
 * the name on the card, a friend's referral code (refused when unknown), and log-in from a link
 * (accepted, or expired and sent again).
 */
@RunWith(RobolectricTestRunner::class)
class SignUpStepsTest {

    /**
     * Clearing the session leaves the wait-list and link tests signed out, while the other tests
     * call signIn themselves.
     */
    private val signedIn = SignedIn().also { SessionStore(it.app).clear() }
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    private val steps = ArrayList<String>()

    /** The parts every screen plays (progress and errors), recorded. */
    private open inner class Screen {
        fun showProgress(show: Boolean) = Unit
        fun showErrorDialog() = Unit
        fun showError(errorMessage: String) { steps.add("error $errorMessage") }
        fun hideProgress() = Unit
        fun getNetworkErrorMessage() = "network"
        fun getServerErrorMessage() = "server"
        fun showProgress() = Unit
        fun setProgressVisibility(visible: Boolean) = Unit
        fun getErrorMessage(errorCode: ErrorCode) = "server"
    }

    @After
    fun stop() = signedIn.close()

    /**
     * Registers the same token on both sides. For example, signIn("u-ref") maps "token-u-ref" to
     * "u-ref" on the server and starts SessionStore with that token, so later requests count as
     * that user.
     */
    private fun signIn(user: String) {
        server.state.home.sessions["token-$user"] = user
        SessionStore(app).start("token-$user")
    }

    /**
     * Passes as soon as the step appears anywhere in the list, so steps recorded before it or
     * after it do not matter.
     */
    private fun await(step: String) = awaitMain { steps.contains(step) }

    @Test
    fun joiningTheWaitListOfAClosedRegionIsKeptOnTheServer() {
        val screen = object : Screen(), WaitListViewCallbacks, WaitListRouter {
            override fun showAddForm() { steps.add("form") }
            override fun showAlreadyInWaitList() { steps.add("on the list") }
            // Sends the wait-list request through ProfileManager with the same name, phone and
            // email the test submits. This is the entry the test later reads from the server's
            // waitList.
            override fun submitRequest() { account.ProfileManager.requestWaitList(app, "Aisyah", PHONE, "aisyah@example.com") }
            override fun navigateToIntro() { steps.add("intro") }
        }
        val presenter = app.component.get(WaitListPresenter::class.java)
        // The server keys waitList by this phone number, which is set before the view attaches and
        // before anything is submitted.
        presenter.setPhoneNumber(PHONE)
        presenter.attachView(screen)
        presenter.subscribe(screen)
        presenter.submitWaitList("Aisyah", "aisyah@example.com")
        await("on the list")
        assertEquals("Aisyah" to "aisyah@example.com", server.state.signUp.waitList[PHONE])
        presenter.onAwesomeClicked()
        // onAwesomeClicked runs synchronously, so intro follows without a wait. The list also
        // shows that the form came before the server's confirmation.
        assertEquals(listOf("form", "on the list", "intro"), steps)
    }

    @Test
    fun theNameOnTheCardIsSavedAndTheEnvelopeShowsTheHomeAddress() {
        signIn("u-card-7")
        // Seeds the name the user gave and a home address, which the presenter shows after it
        // attaches.
        server.state.signUp.providedNames["u-card-7"] = "Aisyah Binti Ali"
        server.state.profiles.profile("u-card-7").putAll(mapOf("homeAddressLine1" to "1 Jalan Ampang", "homeCity" to "Kuala Lumpur"))
        val screen = object : Screen(), NameOnCardCallbacks, NameOnCardRouter {
            override fun showShippingAddress(shippingAddress: String) { steps.add("address $shippingAddress") }
            override fun showProvidedName(providedName: String) { steps.add("name $providedName") }
            override fun showEnvelope() { steps.add("envelope") }
            override fun openAddress() { steps.add("address form") }
            override fun finishWithResult() { steps.add("done") }
            override fun openReferralCode() { steps.add("referral") }
        }
        val presenter = app.component.get(NameOnCardPresenter::class.java)
        presenter.setUp(true)
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        await("name Aisyah Binti Ali")
        // The submitted name is stored as typed, upper case included, and the envelope step
        // appears only after the server answers.
        presenter.onNameSubmitted("AISYAH ALI")
        await("envelope")
        assertEquals("AISYAH ALI", server.state.signUp.namesOnCard["u-card-7"])
        // Sending to home records "HOME" as the card delivery for u-card-7 and moves the flow on
        // to the referral code.
        presenter.onSendToHomeClicked()
        await("referral")
        assertEquals("HOME", server.state.signUp.cardDelivery["u-card-7"])
    }

    @Test
    fun anUnknownReferralCodeIsRefusedAndClearedAKnownOneIsKept() {
        signIn("u-ref")
        server.state.signUp.referralCodes.add("FRIEND10")
        val screen = object : Screen(), ReferralCodeCallbacks, ReferralCodeRouter {
            // Records the lock state as the inverse of enabled, so an accepted code shows as
            // locked=true.
            override fun setReferralCode(referralCodeText: String, enabled: Boolean) { steps.add("code $referralCodeText locked=${!enabled}") }
            override fun clearReferralCode() { steps.add("cleared") }
            override fun openIdInstructions() { steps.add("id pictures") }
            override fun openDocumentsStatus() { steps.add("status") }
        }
        val presenter = app.component.get(ReferralCodePresenter::class.java)
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        // An unknown code gets the server's message through showError, and the field is cleared.
        presenter.onNextClicked("nobody")
        await("cleared")
        assertTrue(steps.contains("error No friend has this code"))
        // The lowercase code is accepted and upper-cased, both on the screen and in the server's
        // referrals for u-ref.
        presenter.onNextClicked("friend10")
        await("id pictures")
        assertTrue(steps.contains("code FRIEND10 locked=true"))
        assertEquals("FRIEND10", server.state.signUp.referrals["u-ref"])
    }

    /**
     * Both link tests share this screen. runWhenDone calls its argument at once, so anything the
     * presenter defers with it runs synchronously.
     */
    private inner class LinkScreen : Screen(), OtpDeepLinkViewCallbacks, OtpDeepLinkRouter {
        override fun dismissLoading() = Unit
        override fun showError(throwable: Throwable) { steps.add("error ${throwable.message}") }
        override fun showWrongFlowLogin() { steps.add("no account") }
        override fun showWrongFlowSignup() { steps.add("has account") }
        override fun showVerificationSuccess() { steps.add("verified") }
        override fun runWhenDone(onDone: () -> Unit) = onDone()
        override fun openPhoneNumber(signUp: Boolean) { steps.add("phone number signUp=$signUp") }
        override fun openLinkExpired() { steps.add("link expired") }
        override fun openLinkAccepted() { steps.add("link accepted") }
        override fun openLinkError() { steps.add("link error") }
        override fun closeOtpScreen() { steps.add("closed") }
        override fun openPasscode(secondDeviceLogin: Boolean) { steps.add("passcode") }
        override fun openWaitList(phoneNumber: String, flow: Int) { steps.add("wait list") }
        override fun closeFlowOnDone() = Unit
        override fun openPasscodeReset() = Unit
        override fun openOsDeprecation(osSupportInfo: OsSupportInfo) = Unit
        override fun openAccountBlocked(suspiciousActivity: Boolean) { steps.add("blocked") }
        override fun openFlutterScreen(byteMemoryStream: ByteArray) = Unit
    }

    /**
     * Attaches the view and router before returning, so that verifyOtpToken's answer has somewhere
     * to go.
     */
    private fun linkPresenter(screen: LinkScreen) = app.component.get(OtpDeepLinkPresenter::class.java).apply {
        attachView(screen)
        attachRouter(screen)
    }

    @Test
    fun aLogInLinkIsAcceptedThenTheLogInGoesOnWithThePasscode() {
        // The link maps to PHONE, and PHONE must hold an account for the log-in path to reach the
        // passcode step.
        server.state.auth.openAccount(PHONE)
        server.state.auth.links["link-1"] = PHONE
        val presenter = linkPresenter(LinkScreen())
        presenter.verifyOtpToken("link-1")
        await("link accepted")
        presenter.onLinkAccepted()
        await("passcode")
        // After the passcode step the session store is active, which shows that accepting the link
        // started a session.
        assertTrue(SessionStore(app).isActive)
    }

    @Test
    fun anExpiredLinkIsSentAgain() {
        // Only an expired link is seeded, so links stays empty until the resend. single() then
        // proves that exactly one new link went out, for PHONE.
        server.state.auth.expiredLinks["link-old"] = PHONE
        val presenter = linkPresenter(LinkScreen())
        presenter.verifyOtpToken("link-old")
        await("link expired")
        presenter.resendLink()
        await("closed")
        assertEquals(PHONE, server.state.auth.links.values.single())
    }

    private companion object {
        const val PHONE = "+60129876543"
    }
}
