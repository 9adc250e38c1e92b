package com.telsalia.bigpay.ui.singpass

import android.os.Looper
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.singpass.external.SingpassExternalPresenter
import com.telsalia.bigpay.ui.singpass.external.SingpassExternalRouter
import com.telsalia.bigpay.ui.singpass.external.SingpassExternalViewCallbacks
import config.CurrencyConfig
import navigation.LinkSuccessResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer

/** Job 6: the external Singpass flow starts at the page the server names for this customer. */
@RunWith(RobolectricTestRunner::class)
class SingpassExternalPresenterTest {

    private val app = RuntimeEnvironment.getApplication() as BigPayApp
    private val server = BigPayServer.start()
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
        override fun getErrorMessage(errorCode: ErrorCode) = "server"
    }

    @Before
    fun useTheServer() {
        EndpointSettings(app).setBaseUrl("SG", server.baseUrl("SG"))
        CurrencyConfig.instance.setCountry("SG", app)
    }

    @After
    fun stop() = server.close()

    private fun attach() = app.component.get(SingpassExternalPresenter::class.java).apply {
        attachRouter(screen)
        attachView(screen)
    }

    private fun awaitStep() {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (steps.isNotEmpty()) return
            Thread.sleep(20)
        }
        throw AssertionError("nothing happened; server saw ${server.requests.map { it.path }}")
    }

    @Test
    fun theSingpassPageOfThisCustomersSessionIsOpened() {
        server.state.home.sessions["token-sp"] = "u-sp"
        SessionStore(app).start("token-sp")
        attach()
        awaitStep()
        val session = server.state.singpass.pageSessions.single()
        assertEquals(server.baseUrl("SG") + "singpass/page?session=" + session, steps.single())
    }

    @Test
    fun withoutASessionTheScreenShowsItsError() {
        SessionStore(app).clear()
        attach()
        awaitStep()
        assertEquals(listOf("error dialog"), steps)
        assertTrue(server.state.singpass.pageSessions.isEmpty())
    }
}
