/*
 * Robolectric tests set the user's verification record in the server state, attach the
 * documents-status presenter to one object that serves as both its view and router, and wait for
 * logged steps. Attaching alone leads the presenter to report the status, and the tests then press
 * buttons and check where it navigates. The labels are chosen by this test and do not follow
 * method names. For example, `showMessage` logs "approved" and `showSuccess` logs "pending".
 */
package presentation

import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusRouter
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusViewCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.SignedIn
import support.awaitMain

/** Job 5: where the identity check stands, as the documents status screen is told it by its presenter. */
@RunWith(RobolectricTestRunner::class)
class DocumentsStatusTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    private val steps = ArrayList<String>()
    /**
     * The getter reads the record again on each access, so changes the presenter makes, such as a
     * reset status, are visible.
     */
    private val record get() = server.state.verification.of("user-1")

    private val screen = object : DocumentsStatusViewCallbacks, DocumentsStatusRouter {
        override fun showTitle(title: String) { steps.add("rejected") }
        // The argument is the minimum top-up, so `initialTopUpMin` "20" logs "top up at least 20".
        override fun showStatus(status: String) { steps.add("top up at least $status") }
        override fun showApproved() = Unit
        override fun showPending() = Unit
        override fun showCompleted() { steps.add("address declined") }
        override fun showRejected() = Unit
        override fun showVerified() = Unit
        override fun showSubmitted() { steps.add("reset failed") }
        override fun showProgress() { steps.add("registration complete") }
        override fun setButtonVisible(visible: Boolean) = Unit
        // Only enabling or showing is logged. Hiding and disabling record nothing.
        override fun setSubmitEnabled(enabled: Boolean) { if (enabled) steps.add("check again") }
        override fun setRetryVisible(visible: Boolean) { if (visible) steps.add("retry") }
        // The list is rendered with `toString`, for example "reasons [The selfie is too dark]".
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

    @After
    fun stop() = signedIn.close()

    private fun await(step: String) = awaitMain { steps.contains(step) }

    /**
     * The view is attached before the router.
     */
    private fun attach(): DocumentsStatusPresenter = app.component.get(DocumentsStatusPresenter::class.java).apply {
        attachView(screen)
        attachRouter(screen)
    }

    @Test
    fun anApprovedCheckAsksForTheFirstTopUpAndOpensIt() {
        // A "VERIFIED" status with a minimum of 20 is reported as approved, with that amount, and
        // Done leads to the top-up screen.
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
        // A "PROCESSING" status is reported as pending. Checking again while it still runs calls
        // `hideLoading`, which is logged as "still working".
        record.status = "PROCESSING"
        val presenter = attach()
        await("pending")
        presenter.checkStatus(true)
        await("still working")
    }

    @Test
    fun aRejectionListsItsReasonsAndTryingAgainReopensTheForm() {
        record.status = "REJECTED"
        // Each reason is a pair of text and code, and only the text reaches the screen. Trying
        // again opens "about you" and resets the server status to "NOT_UPLOADED".
        record.rejectReasons.add("The selfie is too dark" to "DARK")
        val presenter = attach()
        await("reasons [The selfie is too dark]")
        presenter.onTryAgainClicked()
        await("about you")
        assertEquals("NOT_UPLOADED", record.status)
    }

    @Test
    fun topUpsUnderMaintenanceOpenTheNoticeInstead() {
        // "VERIFIED_EKYC" is also shown as approved. With top-ups unavailable, Done opens
        // maintenance instead of the top-up screen.
        record.status = "VERIFIED_EKYC"
        record.topUpAvailable = false
        val presenter = attach()
        await("approved")
        presenter.onDoneClicked()
        await("maintenance")
    }
}
