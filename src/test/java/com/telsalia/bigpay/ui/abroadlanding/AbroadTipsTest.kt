/*
 * Checks that the abroad tips screen fills its text with the currency of the region set in the
 * currency config. The test signs in, sets the country, and starts the screen through its own
 * start method. It then compares the rendered text with the formatted string resource.
 */
package com.telsalia.bigpay.ui.abroadlanding

import android.app.Activity
import android.widget.TextView
import api.SessionStore
import com.telsalia.bigpay.R
import config.CurrencyConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AbroadTipsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun tipsNameTheCurrencyOfTheUsersRegion() {
        SessionStore(app).start("token-1")
        // The country is set before the screen opens, since the screen reads the currency when it
        // is created.
        CurrencyConfig.instance.setCountry("SG", app)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        AbroadTipsActivity.start(host)
        // The screen is started for a result, and the test fixes the request code that its start
        // method uses.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(16, started.requestCode)

        val tips = Robolectric.buildActivity(AbroadTipsActivity::class.java, started.intent).setup().get()
        val text = tips.findViewById<TextView>(R.id.tipsText).text.toString()
        // The expected text is built from the same resource with SGD as its argument, so a change
        // to the wording does not break the test.
        assertEquals(app.getString(R.string.abroad_tips_text, "SGD"), text)
        assertTrue(text.contains("SGD"))
    }
}
