package presenters

import android.os.Looper
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.settings.account.airAsiaEmployee.AirAsiaEmployeeRouters
import com.telsalia.bigpay.ui.settings.account.airAsiaEmployee.AirAsiaEmployeeViewCallbacks
import config.CurrencyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer
import server.SettingsState

@RunWith(RobolectricTestRunner::class)
class AirAsiaEmployeePresenterTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BigPayServer.start()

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

    @Before
    fun signIn() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
        server.state.home.sessions["token-1"] = "user-1"
    }

    @After
    fun stop() {
        runCatching { server.close() }
    }

    private fun await(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server stand-in")
    }

    private fun attach(): Pair<AirAsiaEmployeePresenter, Screen> {
        val presenter = BigPayApp.component(app).get(AirAsiaEmployeePresenter::class.java)
        val screen = Screen()
        presenter.attachView(screen)
        presenter.attachRouter(screen)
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
        assertEquals(SettingsState.EmployeeDetails("AK12345", "ana@airasia.com"), server.state.settings.airAsiaEmployees["user-1"])
    }

    @Test
    fun aWrongEmailIsSaidAndAStaffNumberOfAnotherUserIsRefused() {
        server.state.settings.airAsiaEmployees["user-2"] = SettingsState.EmployeeDetails("AK12345", "bo@airasia.com")
        val (presenter, screen) = attach()
        presenter.onEmployeeNumberChanged("AK12345")
        presenter.onEmployeeEmailChanged("ana@gmail.com")
        assertEquals(AirAsiaEmployeePresenter.AirAsiaEmployeeError.INVALID_AIRASIA_EMLOYEE_EMAIL, screen.error)
        assertFalse(screen.canSave)

        presenter.saveEmployeeDetails("AK12345", "ana@airasia.com")
        await { screen.error == AirAsiaEmployeePresenter.AirAsiaEmployeeError.AIR_ASIA_EMPLOYEE_NUMBER_EXISTS }
        assertFalse(screen.closed)
        assertEquals(null, server.state.settings.airAsiaEmployees["user-1"])
    }
}
