/*
 * Drives ChangePhoneNumberPresenter, taken from the app's component, against the fake server of
 * SignedIn, with one Screen serving as both view and router and recording what the tests check. A
 * new number at first only opens OTP verification, and it reaches the stored profile only after
 * onPhoneNumberVerified. The number already stored is refused with the same-number message, and no
 * OTP is opened.
 */
package wt

import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.models.Country
import com.telsalia.bigpay.ui.settings.account.edit.phonenumber.ChangePhoneNumberRouter
import com.telsalia.bigpay.ui.settings.account.edit.phonenumber.ChangePhoneNumberViewCallbacks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class ChangePhoneNumberPresenterTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    /**
     * Records just the countries, the OTP number, the closing and the error; every other callback
     * is a no-op, and the message getters return fixed strings.
     */
    private class Screen : ChangePhoneNumberViewCallbacks, ChangePhoneNumberRouter {
        var countries: List<Country> = emptyList()
        var otpFor: String? = null
        var closed = false
        var error: String? = null
        override fun showCountries(countries: List<Country>) { this.countries = countries }
        override fun showOldPhoneNumber(oldPhoneNumber: String) = Unit
        override fun close() { closed = true }
        override fun openPhoneNumberInfo() = Unit
        override fun showProgress(show: Boolean) = Unit
        override fun openOtpVerification(newPhoneNumber: String) { otpFor = newPhoneNumber }
        override fun openPasscode() = Unit
        override fun showErrorDialog() = Unit
        override fun showError(errorMessage: String) { error = errorMessage }
        override fun hideProgress() = Unit
        override fun getNetworkErrorMessage() = "network"
        override fun getServerErrorMessage() = "server"
        override fun showProgress() = Unit
        override fun setProgressVisibility(visible: Boolean) = Unit
        override fun getErrorMessage(errorCode: ErrorCode) = "error"
    }

    @Before
    fun signIn() {
        // Stored before each test so the refusal case has a current number to match, written
        // without a plus sign like the numbers submitted.
        server.state.profiles.profile("user-1")["phoneNumber"] = "60123456789"
    }

    @After
    fun close() = signedIn.close()

    /**
     * The countries are read straight after this returns, with no wait, so they must be delivered
     * while attachView or attachRouter runs.
     */
    private fun attach(): Pair<ChangePhoneNumberPresenter, Screen> {
        val presenter = BigPayApp.component(app).get(ChangePhoneNumberPresenter::class.java)
        val screen = Screen()
        presenter.attachView(screen)
        presenter.attachRouter(screen)
        return presenter to screen
    }

    @Test
    fun theNewNumberIsTheUsersOnceItsCodeProvedIt() {
        val (presenter, screen) = attach()
        assertEquals("+60 Malaysia", screen.countries[1].countryName)

        presenter.submitPhoneNumber("60198765432")
        awaitMain { screen.otpFor != null }
        // The number is still the old one while OTP is open: submitting alone does not change the
        // profile.
        assertEquals("60123456789", server.state.profiles.profile("user-1")["phoneNumber"])

        presenter.onPhoneNumberVerified()
        awaitMain { screen.closed }
        assertEquals("60198765432", server.state.profiles.profile("user-1")["phoneNumber"])
    }

    @Test
    fun theNumberTheUserAlreadyHasIsRefused() {
        val (presenter, screen) = attach()
        presenter.submitPhoneNumber("60123456789")
        awaitMain { screen.error != null }
        // The message is the app's string resource, not the "error" that Screen.getErrorMessage
        // returns.
        assertEquals(app.getString(com.telsalia.bigpay.R.string.change_phone_number_same), screen.error)
        assertEquals(null, screen.otpFor)
    }
}
