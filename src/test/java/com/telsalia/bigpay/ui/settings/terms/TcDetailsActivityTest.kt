/*
 * Checks the terms details screen, which is built from a TcDetailsData extra under tc_data_key.
 * The first test waits for the server's document to load into the web view. It then hands the web
 * view client a request for an in-app scheme link, and the client must claim the load and start
 * another details screen. That screen's data is opened in turn, and its action bar must carry the
 * linked document's name. The second test asks for an unknown path and expects a dialog, with the
 * last server request going to that path.
 */
package com.telsalia.bigpay.ui.settings.terms

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class TcDetailsActivityTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @After
    fun close() = signedIn.close()

    private fun open(data: TcDetailsData): TcDetailsActivity {
        // The data is passed as a Serializable extra under the same key the listing screens use
        // when they start this screen.
        val intent = Intent(app, TcDetailsActivity::class.java).putExtra("tc_data_key", data)
        return Robolectric.buildActivity(TcDetailsActivity::class.java, intent).setup().get()
    }

    /**
     * A minimal main-frame GET request made with a gesture, in which only the URL varies.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun showsTheServersDocumentAndOpensLinkedTermsInTheApp() {
        val activity = open(TcDetailsData("Terms of use", "i/tc/terms.html"))
        val web = activity.findViewById<WebView>(R.id.terms_details_web_content)
        awaitMain { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("These terms govern the use of the app"))

        // Returning true means the web view must not load the link itself, and the screen starts
        // the activity that is read next.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request("bigpay://tc/privacy.html")))
        val next = shadowOf(activity).nextStartedActivity
        val linked = open(next.getSerializableExtra("tc_data_key") as TcDetailsData)
        val linkedWeb = linked.findViewById<WebView>(R.id.terms_details_web_content)
        awaitMain { shadowOf(linkedWeb).lastLoadDataWithBaseURL != null }
        // The title is checked only after the linked page has loaded.
        assertEquals("Privacy notice", linked.actionBar!!.title.toString())
    }

    @Test
    fun anUnknownDocumentSaysTheLoadFailed() {
        open(TcDetailsData("Missing", "i/tc/missing.html"))
        awaitMain { ShadowDialog.getLatestDialog() != null }
        // The request path is the data path with a leading slash, which shows the unknown document
        // was requested from the server before the dialog appeared.
        assertEquals("/i/tc/missing.html", server.requests.last().path)
    }
}
