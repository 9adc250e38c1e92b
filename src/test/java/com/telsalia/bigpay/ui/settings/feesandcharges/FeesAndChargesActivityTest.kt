/*
 * Drives the fees and charges screen from start to finish under Robolectric, with a signed-in
 * session that use closes when the body ends. A plain host activity calls the screen's launch
 * helper, and the intent it starts builds the real screen. Each category row tap is then checked
 * by the intent it starts. The first row must open the terms details screen with the card fees
 * title and path, and that details screen is built too, to see the page reach its web view. The
 * second row must open the remittance fees screen.
 */
package com.telsalia.bigpay.ui.settings.feesandcharges

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.ui.settings.feesandcharges.remittance.RemittanceFeesActivity
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class FeesAndChargesActivityTest {

    @Test
    fun cardFeesOpenTheFeesTermsAndRemittanceOpensItsFees() = SignedIn().use {
        // The launch goes through the screen's own helper from a host, and the started intent is
        // read back from the host's shadow, so extras match what real callers send.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FeesAndChargesActivity.launch(host)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(FeesAndChargesActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.feesAndChargesCategories)
        // Exactly two categories are expected, and the taps below address them by child position:
        // row 0 is card fees and row 1 is remittance.
        assertEquals(2, list.childCount)
        assertEquals("Card fees", list.getChildAt(0).findViewById<TextView>(R.id.categoryTitle).text.toString())

        fun tap(position: Int) = list.getChildAt(position).performClick()

        tap(0)
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(TcDetailsActivity::class.java.name, details.component!!.className)
        val data = details.getSerializableExtra("tc_data_key") as TcDetailsData
        assertEquals("Card fees", data.title)
        assertEquals("i/tc/fees", data.path)
        val web = Robolectric.buildActivity(TcDetailsActivity::class.java, details).setup().get().findViewById<WebView>(R.id.terms_details_web_content)
        // The page arrives asynchronously, so the check polls the main looper until the web view
        // has been handed data.
        awaitMain { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<h1>Card fees</h1>"))

        // nextStartedActivity removes the intent it returns, so after the details intent was
        // taken, the next one read is the remittance screen's.
        tap(1)
        assertEquals(RemittanceFeesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
