package com.telsalia.bigpay.ui.contributions

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.contributions.details.ContributionDetailsActivity
import com.telsalia.bigpay.ui.payment.remittances.employment.EmploymentActivity
import config.CurrencyConfig
import ln.ContributionRecipient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ContributionDetailsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BigPayServer.start()

    @Before
    fun signIn() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
        server.state.home.sessions["token-1"] = "user-1"
        server.state.payments.balances["user-1"] = BigDecimal("50.00")
    }

    @After
    fun stop() {
        runCatching { server.close() }
    }

    private fun await(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server stand-in")
    }

    @Test
    fun anAmountTheBalanceCoversGoesOnToTheEmploymentStepFirst() {
        val recipient = ContributionRecipient("Flood relief", "DNT0001", BigDecimal("10"),
            ContributionRecipient.Details("c-1", "MBB", "512345678901"))
        val intent = Intent(app, ContributionDetailsActivity::class.java).putExtra("CONTRIBUTION_RECIPIENT", recipient)
        val activity = Robolectric.buildActivity(ContributionDetailsActivity::class.java, intent).setup().get()
        await { activity.findViewById<TextView>(R.id.tvFooterMessage).visibility == View.VISIBLE }

        activity.findViewById<EditText>(R.id.inputAmount).setText("20")
        val next = activity.findViewById<Button>(R.id.btnNext)
        await { next.isEnabled }
        next.performClick()
        await { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EmploymentActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1, started.requestCode)
    }
}
