/*
 * Opens the bill account-number help screen for one biller through its start helper, checks the
 * sample title and image, then checks that Okay finishes it.
 */
package com.telsalia.bigpay.ui.payment.bills

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import api.SessionStore
import billing.BillCompany
import com.telsalia.bigpay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountNumberHelpTest {

    @Test
    fun theHelpShowsTheSampleAndOkayCloses() {
        // Starts a session straight in SessionStore with a test token, as this test uses no
        // SignedIn fixture or fake server.
        SessionStore(RuntimeEnvironment.getApplication()).start("token-1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AccountNumberHelpActivity.start(host, BillCompany("TNB", "Tenaga Nasional"))
        val screen = Robolectric.buildActivity(AccountNumberHelpActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        assertEquals("Sample", screen.supportActionBar!!.title)
        // A non-null drawable means some sample image was set for the company.
        assertNotNull(screen.findViewById<ImageView>(R.id.ivSampleImage).drawable)
        screen.findViewById<Button>(R.id.btnOkay).performClick()
        assertTrue(screen.isFinishing)
    }
}
