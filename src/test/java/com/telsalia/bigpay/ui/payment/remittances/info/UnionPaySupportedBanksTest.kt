/*
 * Tests an info screen and the supported-banks list it leads to. Tapping the secondary link sends
 * a supported-banks request with the network and country as query parameters. The list screen
 * starts only after the answer arrives, and the tests build it from the captured intent and search
 * it. When the server has no banks, the link starts nothing.
 */
package com.telsalia.bigpay.ui.payment.remittances.info

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import support.SignedIn
import support.awaitMain
import com.telsalia.bigpay.ui.payment.remittances.supportedbanks.SupportedBanksActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnionPaySupportedBanksTest {

    private val app = RuntimeEnvironment.getApplication()
    private val signedIn = SignedIn()

    @After
    fun stop() = signedIn.close()

    private fun openInfo(): UnionPayInfoActivity {
        // A fresh host per call means nextStartedActivity below can only return the info screen's
        // intent.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        UnionPayInfoActivity.start(host)
        return Robolectric.buildActivity(UnionPayInfoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun listsTheUnionPayBanksOfChinaAndSearchesThem() {
        val info = openInfo()
        assertEquals("UnionPay transfers", info.findViewById<TextView>(R.id.informGenericTitle).text.toString())
        val link = info.findViewById<TextView>(R.id.informGenericSecondaryContent)
        assertEquals("See the list of supported banks", link.text.toString())

        link.performClick()
        var opened: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // opened inside the check; asking again afterwards would give null.
        awaitMain { shadowOf(info).nextStartedActivity?.also { opened = it } != null }
        assertEquals(SupportedBanksActivity::class.java.name, opened!!.component!!.className)
        // last picks the newest matching request, so an earlier request cannot hide a wrong query.
        val request = signedIn.server.requests.last { it.path == "/remittance/supported-banks" }
        assertEquals("UNIONPAY", request.query["network"])
        assertEquals("CN", request.query["country"])

        val banks = Robolectric.buildActivity(SupportedBanksActivity::class.java, opened).setup().get()
        val list = banks.findViewById<RecyclerView>(R.id.companiesRecycler)
        assertEquals(3, list.childCount)
        // The query construction narrows three banks to one, and a query that matches nothing
        // leaves an empty list and shows the no-results view.
        banks.findViewById<SearchView>(R.id.companiesSearchInput).setQuery("construction", false)
        assertEquals(1, list.childCount)
        banks.findViewById<SearchView>(R.id.companiesSearchInput).setQuery("nowhere", false)
        assertEquals(0, list.childCount)
        assertEquals(View.VISIBLE, banks.findViewById<View>(R.id.noCompaniesFoundDisplay).visibility)
    }

    @Test
    fun aCorridorWithoutBanksOpensNoList() {
        signedIn.server.state.remittance.supportedBanks.clear()
        val info = openInfo()
        info.findViewById<TextView>(R.id.informGenericSecondaryContent).performClick()
        // Waiting for both the request and the hidden progress means the answer was handled before
        // the test asserts that nothing was started.
        awaitMain { signedIn.server.requests.any { it.path == "/remittance/supported-banks" } && !info.isProgressShown }
        assertNull(shadowOf(info).nextStartedActivity)
    }
}
