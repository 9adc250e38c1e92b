/*
 * Drives the intro presenter with one object that plays both the screen and the router. That
 * object records each request as a string in steps, so the tests can compare the exact sequence. A
 * server is started for each test instance, and its MY base URL is set as the endpoint. Version
 * info loaded by the repository is fed back to the presenter through a listener, so
 * loadVersionInfo results reach the presenter as they would in the app. The tests cover routing of
 * sign-up and log-in, the OS deprecation notice, passcode unlock, the network error and the forced
 * update.
 */
package com.telsalia.bigpay.ui.intro

import android.content.Intent
import api.EndpointSettings
import api.SessionStore
import api.VersionInfoRepository
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.ui.appisoutdated.AppIsOutdatedActivity
import com.telsalia.bigpay.ui.generic.GenericInformActivity
import inform.GenericInformModel
import intro.IntroPresenter
import model.OsSupportInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class IntroPresenterTest {

    private val app = RuntimeEnvironment.getApplication() as BigPayApp
    private val server = BigPayServer.start()
    /**
     * Each test asserts the whole list, so an extra or reordered call makes it fail.
     */
    private val steps = ArrayList<String>()

    /** Plays the intro screen's part and records what the presenter asks of it. */
    private val screen = object : IntroCallbacks, IntroRouter {
        override fun showOsDeprecation(osSupportInfo: OsSupportInfo) { steps.add("os deprecation ${osSupportInfo.newRequiredVersion}") }
        override fun showZendeskNotification(messageId: Int) { steps.add("notification") }
        override fun showErrorDialog() { steps.add("error dialog") }
        override fun showError(errorMessage: String) { steps.add("error $errorMessage") }
        override fun hideProgress() { steps.add("progress off") }
        override fun getNetworkErrorMessage() = "no network"
        override fun getServerErrorMessage() = "server error"
        override fun showProgress() { steps.add("progress on") }
        override fun setProgressVisibility(visible: Boolean) { steps.add("progress $visible") }
        override fun getErrorMessage(errorCode: ErrorCode) = errorCode.name
        override fun openServerSelection() { steps.add("server selection") }
        override fun openFlutterApp() { steps.add("app") }
        override fun openHome() { steps.add("home") }
        override fun requestPasscode() { steps.add("passcode") }
        override fun openServerPicker() { steps.add("server picker") }
        override fun hideRegistrationScreen() { steps.add("registration") }
    }

    /**
     * resume attaches the recording object before any test calls the presenter.
     */
    private val presenter = app.component.get(IntroPresenter::class.java).also { it.resume(screen) }

    init {
        // Initializers and init run in declaration order, so presenter already exists here when
        // the listener that calls it is registered.
        EndpointSettings(app).setBaseUrl(null, server.baseUrl("MY"))
        app.component.get(VersionInfoRepository::class.java).addListener { presenter.handleVersionInfo(it) }
    }

    @After
    fun stop() = server.close()

    @Test
    fun signUpAndLogInRouteToTheRegionScreens() {
        presenter.onSignUpClicked()
        presenter.onLoginClicked()
        // Sign-up leads to server selection and log-in leads to the server picker, in the order
        // the two clicks were made.
        assertEquals(listOf("server selection", "server picker"), steps)
    }

    @Test
    fun anAndroidReleaseTheServerDropsSoonOpensTheDeprecationNotice() {
        // A required SDK of 99 puts the running release below what the server asks for; the notice
        // then carries the version the server reports.
        server.state.region("MY").newRequiredSdk = 99
        presenter.loadVersionInfo()
        // All three steps come from one load: progress on, progress off, then the outcome.
        awaitMain { steps.size >= 3 }
        assertEquals(listOf("progress on", "progress off", "os deprecation 15"), steps)
    }

    @Test
    fun aLoggedInUserUnlocksWithThePasscodeAndGoesOnToTheApp() {
        presenter.checkAppState()
        // With no session started, the check asks the screen for nothing.
        assertTrue(steps.isEmpty())
        SessionStore(app).start("token-7")
        presenter.checkAppState()
        app.component.get(account.AccountManager::class.java).setProfile(account.Profile("7", model.ProfileStatus.ACTIVE))
        presenter.checkAppState()
        presenter.onPasscodeSet()
        // The session alone hides registration. Once an ACTIVE profile is set, the check asks for
        // the passcode, and setting the passcode opens home, which gives three steps in that
        // order.
        assertEquals(listOf("registration", "passcode", "home"), steps)
    }

    @Test
    fun withTheServerUnreachableTheScreenShowsTheNetworkError() {
        // Closing the server first makes the request fail to connect, which the presenter reports
        // with the screen's network message, "no network".
        server.close()
        presenter.loadVersionInfo()
        awaitMain { steps.size >= 3 }
        assertEquals(listOf("progress on", "progress off", "error no network"), steps)
    }

    @Test
    fun anOutdatedAppOpensTheUpdateScreenFromWhicheverScreenIsOnTop() {
        SessionStore(app).start("token-1")
        // A minimum version of 50 makes this app outdated, so loading the version info triggers
        // the update screen.
        server.state.region("MY").minimumVersion = 50
        val intent = Intent(app, GenericInformActivity::class.java)
            .putExtra("key_configuration", GenericInformModel(0, "T", "C"))
        // An unrelated screen is on top when the version loads, and that screen must be the one
        // that starts the update screen and finishes.
        val activity = Robolectric.buildActivity(GenericInformActivity::class.java, intent).setup().get()
        app.component.get(VersionInfoRepository::class.java).load()
        awaitMain { activity.isFinishing }
        assertEquals(AppIsOutdatedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
