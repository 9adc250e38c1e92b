package presentation

import android.os.Looper
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusRouter
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusViewCallbacks
import config.CurrencyConfig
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

/** Job 5: where the identity check stands, as the documents status screen is told it by its presenter. */
@RunWith(RobolectricTestRunner::class)
class DocumentsStatusTest {

    private val app = RuntimeEnvironment.getApplication() as BigPayApp
    private val server = BigPayServer.start()
    private val steps = ArrayList<String>()
    private val record get() = server.state.verification.of("u-docs")

    private val screen = object : DocumentsStatusViewCallbacks, DocumentsStatusRouter {
        override fun showTitle(title: String) { steps.add("rejected") }
        override fun showStatus(status: String) { steps.add("top up at least $status") }
        override fun showApproved() = Unit
        override fun showPending() = Unit
        override fun showCompleted() { steps.add("address declined") }
        override fun showRejected() = Unit
        override fun showVerified() = Unit
        override fun showSubmitted() { steps.add("reset failed") }
        override fun showProgress() { steps.add("registration complete") }
        override fun setButtonVisible(visible: Boolean) = Unit
        override fun setSubmitEnabled(enabled: Boolean) { if (enabled) steps.add("check again") }
        override fun setRetryVisible(visible: Boolean) { if (visible) steps.add("retry") }
        override fun showDocumentNames(names: List<String>) { steps.add("reasons $names") }
        override fun setLoading(loading: Boolean) = Unit
        override fun setRefreshing(refreshing: Boolean) = Unit
        override fun showDocumentsList() { steps.add("declined for good") }
        override fun showEmptyState() = Unit
        override fun showSuccess() { steps.add("pending") }
        override fun hideError() = Unit
        override fun showNetworkError() = Unit
        override fun showUploadError() = Unit
        override fun finishScreen() = Unit
        override fun navigateToHome() = Unit
        override fun showMessage(message: String) { steps.add("approved") }
        override fun hideLoading() { steps.add("still working") }
        override fun showContactSupport() = Unit
        override fun showProgress(show: Boolean) = Unit
        override fun showErrorDialog() = Unit
        override fun showError(errorMessage: String) { steps.add("error") }
        override fun hideProgress() = Unit
        override fun getNetworkErrorMessage() = "network"
        override fun getServerErrorMessage() = "server"
        override fun setProgressVisibility(visible: Boolean) = Unit
        override fun getErrorMessage(errorCode: ErrorCode) = "server"
        override fun navigateToAddress() { steps.add("address") }
        override fun navigateToAboutYou() { steps.add("about you") }
        override fun navigateToTopUp() { steps.add("top up") }
        override fun navigateToMaintenance() { steps.add("maintenance") }
    }

    @Before
    fun signIn() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        server.state.home.sessions["token-docs"] = "u-docs"
        SessionStore(app).start("token-docs")
    }

    @After
    fun stop() = server.close()

    private fun await(step: String) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (steps.contains(step)) return
            Thread.sleep(20)
        }
        throw AssertionError("no '$step'; steps so far: $steps")
    }

    private fun attach(): DocumentsStatusPresenter = app.component.get(DocumentsStatusPresenter::class.java).apply {
        attachView(screen)
        attachRouter(screen)
    }

    @Test
    fun anApprovedCheckAsksForTheFirstTopUpAndOpensIt() {
        record.status = "VERIFIED"
        record.initialTopUpMin = "20"
        val presenter = attach()
        await("approved")
        assertTrue(steps.contains("top up at least 20"))
        presenter.onDoneClicked()
        await("top up")
    }

    @Test
    fun aCheckUnderWaySaysSoAndCheckingAgainWhileItRunsSaysItIsStillWorking() {
        record.status = "PROCESSING"
        val presenter = attach()
        await("pending")
        presenter.checkStatus(true)
        await("still working")
    }

    @Test
    fun aRejectionListsItsReasonsAndTryingAgainReopensTheForm() {
        record.status = "REJECTED"
        record.rejectReasons.add("The selfie is too dark" to "DARK")
        val presenter = attach()
        await("reasons [The selfie is too dark]")
        presenter.onTryAgainClicked()
        await("about you")
        assertEquals("NOT_UPLOADED", record.status)
    }

    @Test
    fun topUpsUnderMaintenanceOpenTheNoticeInstead() {
        record.status = "VERIFIED_EKYC"
        record.topUpAvailable = false
        val presenter = attach()
        await("approved")
        presenter.onDoneClicked()
        await("maintenance")
    }
}
