package com.telsalia.bigpay.ui.terms

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.signup.maintenance.TopUpMaintenanceActivity
import `in`.FeatureFlags
import io.RegistrationNavigator
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class TermsActivityTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app

    @Before
    fun noFlagsYet() = FeatureFlags.update(emptyList())

    @After
    fun close() = signedIn.close()

    private fun openLoaded(): TermsActivity {
        val intent = Intent(app, TermsActivity::class.java).putExtra("Login Flow", false)
        val activity = Robolectric.buildActivity(TermsActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.terms_web_content)
        awaitMain { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("These terms govern the use of the app"))
        shadowOf(web).webViewClient.onPageFinished(web, null)
        return activity
    }

    @Test
    fun acceptingTheServersTermsMarksThemAndOpensThePasscodeStep() {
        FeatureFlags.setEnabled("TOPUP_INITIAL", true)
        val activity = openLoaded()
        val accept = activity.findViewById<View>(R.id.terms_accept)
        assertEquals(View.VISIBLE, accept.visibility)

        accept.performClick()

        assertTrue(registration().isTermsAccepted)
        assertEquals("com.telsalia.bigpay.ui.passcode.PasscodeActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withInitialTopUpOffAcceptOnlyOpensMaintenance() {
        val activity = openLoaded()
        activity.findViewById<View>(R.id.terms_accept).performClick()

        assertFalse(registration().isTermsAccepted)
        assertEquals(TopUpMaintenanceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun registration() = BigPayApp.component(app).get(RegistrationNavigator::class.java)
}
