/*
 * Drives the welcome popup shown on arrival abroad against the fake server held by SignedIn. The
 * popup takes a landing country and a date through its start intent. It asks the server for an
 * exchange rate from the billing currency to the local currency and shows the rate and action
 * buttons only when one comes back. Tests check the greeting, the rate text, the request's query,
 * the country-specific tip, the button wiring and the case with no country. The server is closed
 * after each test.
 */
package com.telsalia.bigpay.ui.abroadlanding

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.GregorianCalendar
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class WelcomeAbroadPopupTest {

    /**
     * One signed-in session per test instance; its server records each request and holds the state
     * the popup reads.
     */
    private val signedIn = SignedIn()
    private val server = signedIn.server

    @After
    fun stop() = signedIn.close()

    /**
     * Opens the popup through its start method, checks the request code it is started with, and
     * builds it from the captured intent so the extras match those of the app.
     */
    private fun open(country: String?): WelcomeAbroadPopupActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WelcomeAbroadPopupActivity.start(host, country, GregorianCalendar(2026, 11, 17).time)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(15, started.requestCode)
        return Robolectric.buildActivity(WelcomeAbroadPopupActivity::class.java, started.intent).setup().get()
    }

    @Test
    fun greetsInTheLandingCountryWithTheServersRateAndOpensTheTips() {
        // Sets the server's THB rate per USD before the popup asks, so the rate text is computed
        // from this value.
        server.state.home.unitsPerUsd["THB"] = 35.6
        val popup = open("TH")
        assertEquals("Welcome to Thailand!", popup.findViewById<TextView>(R.id.welcomeText).text.toString())
        val rate = popup.findViewById<TextView>(R.id.exchangeRateText)
        // The rate arrives from the server off the main thread, so the test waits until the text
        // is filled before reading it.
        awaitMain { rate.text.isNotEmpty() }

        // 4.45 MYR per USD / 35.6 THB per USD = 0.125 MYR for one baht.
        assertEquals("THB1 = MYR0.125", rate.text.toString())
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.actionButtons).visibility)
        assertEquals(View.GONE, popup.findViewById<View>(R.id.indonesiaTip).visibility)
        // The last request to the rate path shows the popup asked for the user's billing currency
        // against the landing country's currency.
        val request = server.requests.last { it.path == "/exchange-rate" }
        assertEquals("MYR", request.query["billingCurrency"])
        assertEquals("THB", request.query["transactionCurrency"])

        // The tips button opens the tips screen for a result under its own request code, and the
        // close button finishes the popup.
        popup.findViewById<View>(R.id.abroadLandingTipsButton).performClick()
        val tips = shadowOf(popup).nextStartedActivityForResult
        assertEquals(AbroadTipsActivity::class.java.name, tips.intent.component!!.className)
        assertEquals(16, tips.requestCode)

        popup.findViewById<View>(R.id.abroadLandingCloseButton).performClick()
        assertTrue(popup.isFinishing)
    }

    @Test
    fun inIndonesiaTheRupiahTipIsShown() {
        val popup = open("ID")
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.indonesiaTip).visibility)
    }

    @Test
    fun aCurrencyTheServerHasNoRateForHidesTheRateAndActions() {
        val popup = open("KR")
        val loading = popup.findViewById<View>(R.id.loadingIndicator)
        // The wait needs both conditions: that the request was sent and that loading ended, since
        // the views change only after the reply is handled.
        awaitMain { server.requests.any { it.path == "/exchange-rate" } && loading.visibility == View.GONE }
        // Failure hides the views as INVISIBLE, not GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, popup.findViewById<View>(R.id.exchangeRateText).visibility)
        assertEquals(View.INVISIBLE, popup.findViewById<View>(R.id.actionButtons).visibility)
    }

    @Test
    fun withoutALandingCountryNothingIsAskedOfTheServer() {
        // With no landing country there is no currency to ask about, so the popup sends no rate
        // request and keeps the actions hidden.
        val popup = open(null)
        assertEquals(View.INVISIBLE, popup.findViewById<View>(R.id.actionButtons).visibility)
        assertTrue(server.requests.none { it.path == "/exchange-rate" })
    }
}
