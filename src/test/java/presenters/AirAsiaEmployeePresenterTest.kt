/*
 * Drives the employee-details presenter against the signed-in test server, using a fake screen
 * that records what the presenter tells it. Each test first attaches that fake as both view and
 * router, then waits for the fields to be filled, so that input starts from a loaded screen.
 * Values typed into the fields are judged locally, by whether save is enabled and which validation
 * error is shown. A save goes to the server and is judged by whether the screen closes and what
 * the server keeps under the signed-in user's key.
 */
package presenters

import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.settings.account.airAsiaEmployee.AirAsiaEmployeeRouters
import com.telsalia.bigpay.ui.settings.account.airAsiaEmployee.AirAsiaEmployeeViewCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SettingsState
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class AirAsiaEmployeePresenterTest {

    /**
     * A new SignedIn is made for each test instance and closed by stop; server is taken from it,
     * so the presenter and the assertions work on the same state.
     */
    private val signedIn = SignedIn()
    private val server = signedIn.server

    /**
     * One object acts as both view and router so it can be passed to both attach calls. Only the
     * four recorded fields feed assertions; every other callback does nothing or returns a fixed
     * string.
     */
    private class Screen : AirAsiaEmployeeViewCallbacks, AirAsiaEmployeeRouters {
        var filled: Pair<String?, String?>? = null
        var error: AirAsiaEmployeePresenter.AirAsiaEmployeeError? = null
        var canSave = false
        var closed = false
        override fun fillEmployeeFields(employeeNumber: String?, email: String?) { filled = employeeNumber to email }
        override fun showProgress(show: Boolean) = Unit
        override fun showValidationError(validationError: AirAsiaEmployeePresenter.AirAsiaEmployeeError?) { error = validationError }
        override fun setSaveEnabled(enabled: Boolean) { canSave = enabled }
        override fun closeScreen() { closed = true }
        override fun showErrorDialog() = Unit
        override fun showError(errorMessage: String) = Unit
        override fun hideProgress() = Unit
        override fun getNetworkErrorMessage() = "network"
        override fun getServerErrorMessage() = "server"
        override fun showProgress() = Unit
        override fun setProgressVisibility(visible: Boolean) = Unit
        override fun getErrorMessage(errorCode: ErrorCode) = "error"
    }

    @After
    fun stop() = signedIn.close()

    private fun await(done: () -> Boolean) = awaitMain(done)

    private fun attach(): Pair<AirAsiaEmployeePresenter, Screen> {
        val presenter = signedIn.get(AirAsiaEmployeePresenter::class.java)
        val screen = Screen()
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        // Filled fields show that the initial load has reached the screen; without this wait,
        // later edits could run before it arrives.
        await { screen.filled != null }
        return presenter to screen
    }

    @Test
    fun validDetailsAreSavedOnTheServerAndTheScreenCloses() {
        val (presenter, screen) = attach()
        presenter.onEmployeeNumberChanged("AK12345")
        presenter.onEmployeeEmailChanged("ana@airasia.com")
        assertTrue(screen.canSave)

        presenter.saveEmployeeDetails("AK12345", "ana@airasia.com")
        await { screen.closed }
        // Checks the details were stored for the signed-in account, not only that the screen
        // closed.
        assertEquals(SettingsState.EmployeeDetails("AK12345", "ana@airasia.com"), server.state.settings.airAsiaEmployees["user-1"])
    }

    @Test
    fun aWrongEmailIsSaidAndAStaffNumberOfAnotherUserIsRefused() {
        // Another account already holds this staff number, so the clash can only show up on the
        // server.
        server.state.settings.airAsiaEmployees["user-2"] = SettingsState.EmployeeDetails("AK12345", "bo@airasia.com")
        val (presenter, screen) = attach()
        presenter.onEmployeeNumberChanged("AK12345")
        presenter.onEmployeeEmailChanged("ana@gmail.com")
        // The email check runs on change, before any save; this address fails it, so the error is
        // set and save stays disabled.
        assertEquals(AirAsiaEmployeePresenter.AirAsiaEmployeeError.INVALID_AIRASIA_EMLOYEE_EMAIL, screen.error)
        assertFalse(screen.canSave)

        // The save is sent with a passing email anyway, so the refusal that follows must come from
        // the server's duplicate-number check. The screen stays open and nothing is stored for
        // user-1.
        presenter.saveEmployeeDetails("AK12345", "ana@airasia.com")
        await { screen.error == AirAsiaEmployeePresenter.AirAsiaEmployeeError.AIR_ASIA_EMPLOYEE_NUMBER_EXISTS }
        assertFalse(screen.closed)
        assertEquals(null, server.state.settings.airAsiaEmployees["user-1"])
    }
}
