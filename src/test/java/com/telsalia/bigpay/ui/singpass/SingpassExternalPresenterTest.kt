/*
 * Tests SingpassExternalPresenter, taken from the app's component, with one object acting as both
 * its view and its router. The callbacks of interest append a string to steps, so what the
 * presenter did, and in which order, can be compared as a list; the rest do nothing. Each test
 * attaches, waits on the main looper for a first step, and checks steps against the server's
 * Singpass page sessions.
 */
package com.telsalia.bigpay.ui.singpass

import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.singpass.external.SingpassExternalPresenter
import com.telsalia.bigpay.ui.singpass.external.SingpassExternalRouter
import com.telsalia.bigpay.ui.singpass.external.SingpassExternalViewCallbacks
import navigation.LinkSuccessResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.SignedIn
import support.awaitMain

/** Job 6: the external Singpass flow starts at the page the server names for this customer. */
@RunWith(RobolectricTestRunner::class)
class SingpassExternalPresenterTest {

    /**
     * Signed in for region SG, whose base URL the expected page address is built from.
     */
    private val signedIn = SignedIn("SG")
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    private val steps = ArrayList<String>()

    private val screen = object : SingpassExternalViewCallbacks, SingpassExternalRouter {
        override fun openInBrowser(url: String) { steps.add(url) }
        override fun finishWithStatus(status: LinkSuccessResult) { steps.add("finished $status") }
        override fun showErrorDialog() { steps.add("error dialog") }
        override fun showError(errorMessage: String) = Unit
        override fun hideProgress() = Unit
        override fun getNetworkErrorMessage() = "network"
        override fun getServerErrorMessage() = "server"
        override fun showProgress() = Unit
        override fun setProgressVisibility(visible: Boolean) = Unit
        // Every error code maps to the same text, which no test reads.
        override fun getErrorMessage(errorCode: ErrorCode) = "server"
    }

    @After
    fun stop() = signedIn.close()

    /**
     * Attaches the router first, then the view; the presenter's outcome arrives later on the main
     * looper, hence awaitStep.
     */
    private fun attach() = app.component.get(SingpassExternalPresenter::class.java).apply {
        attachRouter(screen)
        attachView(screen)
    }

    private fun awaitStep() = awaitMain { steps.isNotEmpty() }

    @Test
    fun theSingpassPageOfThisCustomersSessionIsOpened() {
        attach()
        awaitStep()
        val session = server.state.singpass.pageSessions.single()
        // Expected URL: the SG base URL, then singpass/page, then the one session the server
        // created as the session query value.
        assertEquals(server.baseUrl("SG") + "singpass/page?session=" + session, steps.single())
    }

    @Test
    fun withoutASessionTheScreenShowsItsError() {
        // Clearing the store before attach makes the presenter run with no access token.
        SessionStore(app).clear()
        attach()
        awaitStep()
        assertEquals(listOf("error dialog"), steps)
        // No page session is created on the server for a request without a session.
        assertTrue(server.state.singpass.pageSessions.isEmpty())
    }
}
