/*
 * Drives SelectServerPresenter under Robolectric against a test server that SignedIn starts, with
 * the user's session cleared first. One object implements both SelectServerCallbacks and
 * SelectServerRouter, so the presenter's view and router calls land in the same place, and each
 * call appends a readable entry to steps. The init block sets the SG base URL, then attaches the
 * view and subscribes the router, then forwards version answers to the presenter, and it does all
 * of this before any test runs. Answers arrive on the main looper, so each test waits for a step
 * count before it compares the whole list.
 */
package serverselect

import android.app.Activity
import android.content.Intent
import api.EndpointSettings
import api.SessionStore
import api.VersionInfoRepository
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.signup.server.SelectServerCallbacks
import com.telsalia.bigpay.ui.signup.server.SelectServerRouter
import config.CurrencyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class SelectServerPresenterTest {

    /**
     * SignedIn stores a session for user-1, and clearing it at once leaves the presenter with no
     * active session.
     */
    private val signedIn = SignedIn().also { SessionStore(it.app).clear() }
    private val app = signedIn.app as BigPayApp
    private val server = signedIn.server
    private val steps = ArrayList<String>()

    /** Plays the screen's part: applies the region as SelectServerActivity does and records the routes. */
    private val screen = object : SelectServerCallbacks, SelectServerRouter {
        override fun onCountryCodeSelected(countryCode: String) {
            // changed must be read before setCountry, because afterwards the current country
            // already equals countryCode. For example, going from MY to SG gives true, and picking
            // MY again gives false.
            val changed = CurrencyConfig.instance.currentCountry() != countryCode
            CurrencyConfig.instance.setCountry(countryCode, app)
            app.notifyCountryChanged(changed)
            steps.add("region $countryCode")
        }
        override fun showCountryConfirmation(countryCode: String) { steps.add("confirm $countryCode") }
        override fun navigateToPhoneNumber() { steps.add("phone number (new user)") }
        override fun openPhoneNumberAlt() { steps.add("phone number (existing user)") }
        override fun showUpdateDialog() { steps.add("update dialog") }
        override fun openUnsupportedLocation(countryCode: String) { steps.add("unsupported $countryCode") }
    }

    private val presenter: SelectServerPresenter

    init {
        // SignedIn set only the MY base URL, so SG gets its own here. The first test then checks
        // that every request went to the SG path.
        EndpointSettings(app).setBaseUrl("SG", server.baseUrl("SG"))
        presenter = app.component.get(SelectServerPresenter::class.java)
        presenter.attachView(screen)
        presenter.subscribe(screen)
        // Every version answer the repository receives is handed to handleVersionInfo, and that is
        // how a refusing region produces the update dialog step.
        app.component.get(VersionInfoRepository::class.java).addListener { presenter.handleVersionInfo(it) }
    }

    @After
    fun stop() = signedIn.close()

    /**
     * Waits for at least count entries. Because the assertions compare whole lists, any extra step
     * recorded by then fails the test.
     */
    private fun awaitSteps(count: Int) = awaitMain { steps.size >= count }

    @Test
    fun choosingSingaporeMovesTheAppToSingaporesServerBeforeThePhoneNumber() {
        presenter.setFlowMode(SelectServerPresenter.FLOW_MODE_NEW_USER)
        presenter.onSingaporeSelected()
        awaitSteps(2)
        assertEquals(listOf("region SG", "phone number (new user)"), steps)
        // Requests record the region as its lowercase path segment, which is why the expected set
        // is "sg".
        assertEquals(setOf("sg"), server.requests.map { it.region }.toSet())
        assertEquals("SG", CurrencyConfig.instance.currentCountry())
    }

    @Test
    fun aRegionThatNoLongerAcceptsThisVersionAsksForAnUpdate() {
        // The MY region now requires a version the app does not reach, so picking it ends in the
        // update dialog rather than a phone number step.
        server.state.region("MY").minimumVersion = 1000
        presenter.onMalaysiaSelected()
        awaitSteps(2)
        assertEquals(listOf("region MY", "update dialog"), steps)
    }

    @Test
    fun aPickedCountryWithoutAServerIsUnsupported() {
        // The lowercase code comes back as "unsupported FR", which shows the presenter upper-cases
        // the ISO code before it judges it.
        val data = Intent().putExtra(SelectServerPresenter.EXTRA_COUNTRY_ISO, "fr")
        // handleActivityResult returns true because it handles this request code. With no server
        // for FR, the test server receives no request.
        assertTrue(presenter.handleActivityResult(SelectServerPresenter.REQUEST_COUNTRY, Activity.RESULT_OK, data))
        assertEquals(listOf("unsupported FR"), steps)
        assertTrue(server.requests.isEmpty())
    }
}
