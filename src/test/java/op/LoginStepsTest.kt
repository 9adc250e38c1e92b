/*
 * Robolectric tests drive the login-prompts presenter and the generic-terms presenter against the
 * server state held by `SignedIn`. Each router or view callback appends a short label to `steps`,
 * and `await` blocks until a given label appears, so the tests can assert on the order of screens.
 * Before each test the server is given two prompts for `USER`, and only the first one is
 * mandatory. After each test the `SignedIn` session is closed.
 */
package op

import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.loginprompts.LoginPromptsRouter
import com.telsalia.bigpay.ui.terms.genericterms.GenericTermsRouter
import com.telsalia.bigpay.ui.terms.genericterms.GenericTermsViewCallbacks
import jn.LoginPrompt
import lv.GenericTermsPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LoginStepsState
import support.SignedIn
import support.awaitMain

/** Job 2 after the phone is proven: changed terms accepted, and the steps the server asks for in turn. */
@RunWith(RobolectricTestRunner::class)
class LoginStepsTest {

    private val signedIn = SignedIn()
    /**
     * The cast is needed to reach `component`, which is the only way the presenters are obtained.
     */
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    /**
     * This is a shared log in call order. The terms test compares it whole, so callbacks that
     * record nothing keep it exact.
     */
    private val steps = ArrayList<String>()

    /**
     * The same object is passed as both router and view in `prompts`.
     */
    private val router = object : LoginPromptsRouter {
        override fun openIntro() { steps.add("intro") }
        override fun openLoginPrompt(loginPrompt: LoginPrompt) { steps.add("prompt ${loginPrompt.route}") }
        override fun showErrorDialog() { steps.add("error dialog") }
    }

    /**
     * One object serves as both view and router for the terms presenter. Progress and error-dialog
     * calls are ignored, so they never show up in `steps`.
     */
    private val termsScreen = object : GenericTermsViewCallbacks, GenericTermsRouter {
        override fun showRequiredTerms() { steps.add("required terms") }
        override fun showGenericTerms() { steps.add("generic terms") }
        override fun openTerms() { steps.add("terms") }
        override fun openIntroAndFinish() { steps.add("intro") }
        override fun openSupport() { steps.add("support") }
        override fun showErrorDialog() = Unit
        override fun showError(errorMessage: String) { steps.add("error $errorMessage") }
        override fun hideProgress() = Unit
        // Only this getter returns "network", so the no-session test's wait for "error network"
        // proves the failure went through the network message into `showError`.
        override fun getNetworkErrorMessage() = "network"
        override fun getServerErrorMessage() = "server"
        override fun showProgress() = Unit
        override fun setProgressVisibility(visible: Boolean) = Unit
        override fun getErrorMessage(errorCode: ErrorCode) = "server"
    }

    @Before
    fun signIn() {
        // List order is the order in which the prompts are shown. `marketing` takes the default,
        // so it can be skipped, while `security-image` cannot.
        server.state.loginSteps.prompts[USER] = listOf(
            LoginStepsState.Prompt("security-image", "/security/image", mandatory = true),
            LoginStepsState.Prompt("marketing", "/settings/marketing"),
        )
    }

    @After
    fun stop() = signedIn.close()

    private fun await(step: String) = awaitMain { steps.contains(step) }

    /**
     * The presenter is fetched, attached and then waited on until the first prompt opens, so every
     * prompt test starts on the security-image step.
     */
    private fun prompts() = app.component.get(LoginPromptsPresenter::class.java).apply {
        attachRouter(router)
        attachView(router)
        await("prompt /security/image")
    }

    /**
     * Both prompts end up in `answered`, even though the optional marketing step is declined with
     * `false`.
     */
    @Test
    fun theStepsAreShownInTurnAndTheAppOpensAfterTheLast() {
        val presenter = prompts()
        presenter.onLoginPromptResult(true)
        await("prompt /settings/marketing")
        presenter.onLoginPromptResult(false)
        await("intro")
        assertEquals(setOf("security-image", "marketing"), server.state.loginSteps.answered[USER])
    }

    /**
     * Declining the mandatory first step still leads to the intro, but the server records no
     * answers at all for the user.
     */
    @Test
    fun aMandatoryStepLeftUnfinishedStaysOpenAndTheAppStartsOver() {
        val presenter = prompts()
        presenter.onLoginPromptResult(false)
        await("intro")
        assertEquals(null, server.state.loginSteps.answered[USER])
    }

    /**
     * Version 1 is set before attaching. The log must hold exactly "required terms" then "intro",
     * with no generic terms and no error, and the server must keep version 1.
     */
    @Test
    fun changedTermsAreShownAndAcceptingThemIsKept() {
        val presenter = app.component.get(GenericTermsPresenter::class.java)
        presenter.setTermsVersion(1)
        presenter.attach(termsScreen)
        presenter.subscribe(termsScreen)
        presenter.acceptTerms()
        await("intro")
        assertEquals(listOf("required terms", "intro"), steps)
        assertEquals(1, server.state.loginSteps.acceptedTerms[USER])
    }

    @Test
    fun termsCannotBeAcceptedWithoutASession() {
        // The stored session is cleared before the presenter exists, so acceptance fails with the
        // network message and the server records nothing.
        SessionStore(app).clear()
        val presenter = app.component.get(GenericTermsPresenter::class.java)
        presenter.attach(termsScreen)
        presenter.subscribe(termsScreen)
        presenter.acceptTerms()
        await("error network")
        assertTrue(server.state.loginSteps.acceptedTerms.isEmpty())
    }

    private companion object {
        /**
         * The server's prompts, answers and accepted terms are all keyed by this id.
         */
        const val USER = "user-1"
    }
}
