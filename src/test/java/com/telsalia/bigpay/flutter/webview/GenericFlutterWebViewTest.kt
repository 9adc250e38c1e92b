/*
 * Checks the generic web screen: its start method builds an intent that opens the given URL under
 * the given title, and its web client turns requests on the custom analytics scheme into tracked
 * analytics events. Each test first signs in, then opens the screen through its real start intent.
 * It then feeds the client fake requests and compares the events tracked after that point. The
 * client passes every request back unhandled (null), whether or not it sent an event.
 */
package com.telsalia.bigpay.flutter.webview

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import api.SessionStore
import com.leanplum.Leanplum
import com.telsalia.bigpay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GenericFlutterWebViewTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so every screen opens with a session already started for the stored
     * token.
     */
    @Before
    fun signIn() = SessionStore(app).start("token-1")

    /**
     * Starts the screen the way the app does: the host's start call is captured by Robolectric,
     * and the screen is built from that exact intent. This way the extras written by start are the
     * ones the screen reads.
     */
    private fun open(url: String, title: String?): WebViewGenericFlutterActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebViewGenericFlutterActivity.start(host, url, title)
        val started = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(WebViewGenericFlutterActivity::class.java, started).setup().get()
    }

    /**
     * Minimal fake request for the client: only the URL varies. It reports a GET that is not for
     * the main frame, with no redirect, gesture or headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun opensThePageWithItsTitleAndSendsTheInsurancePagesAnalyticsEvents() {
        val screen = open("https://insurance.example/apply", "Travel insurance")
        assertEquals("Travel insurance", screen.title)
        val browser = screen.findViewById<GenericFlutterWebView>(R.id.genericBrowserView)
        assertEquals("https://insurance.example/apply", shadowOf(browser.webView).lastLoadedUrl)

        val client = browser.getBrowserWebViewClient()
        // Counting from the size here means events tracked earlier in the process are dropped
        // before comparing.
        val before = Leanplum.getTrackedEvents().size
        // A null result means the WebView loads the request itself; sending the event does not
        // consume the request.
        assertNull(client.shouldInterceptRequest(browser.webView, request("bigpay-insurance://analytics-event?name=payment_successful&policyID=P-7")))
        assertNull(client.shouldInterceptRequest(browser.webView, request("bigpay-insurance://analytics-event?name=choose_policy")))
        val sent = Leanplum.getTrackedEvents().drop(before)
        assertEquals(listOf("payment_successful", "choose_policy"), sent.map { it.event })
        // Query parameters other than name travel with the event as its params.
        assertEquals("P-7", sent[0].params["policyID"])
    }

    @Test
    fun unknownOrNamelessEventsAndOtherRequestsSendNothing() {
        val browser = open("https://insurance.example/", null).findViewById<GenericFlutterWebView>(R.id.genericBrowserView)
        val client = browser.getBrowserWebViewClient()
        val before = Leanplum.getTrackedEvents().size
        // In order: an empty name, a name the client does not send, and an ordinary https request
        // that carries a name query.
        listOf(
            "bigpay-insurance://analytics-event?name=",
            "bigpay-insurance://analytics-event?name=other_step",
            "https://insurance.example/app.js?name=choose_policy",
        ).forEach { assertNull(client.shouldInterceptRequest(browser.webView, request(it))) }
        assertEquals(before, Leanplum.getTrackedEvents().size)
    }
}
