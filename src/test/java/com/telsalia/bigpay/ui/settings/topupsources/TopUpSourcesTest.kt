package com.telsalia.bigpay.ui.settings.topupsources

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import api.EndpointSettings
import api.SessionStore
import config.CurrencyConfig
import fs.SourcesView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BigPayServer
import server.PaymentState
import java.util.concurrent.CopyOnWriteArrayList

/** The settings page of the saved top-up sources: listing them and removing a card. */
@RunWith(RobolectricTestRunner::class)
class TopUpSourcesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BigPayServer.start()

    @Before
    fun signIn() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
        server.state.home.sessions["token-1"] = "user-1"
        server.state.payments.cards["user-1"] = CopyOnWriteArrayList(listOf(
            PaymentState.Card("card-1", "VISA", "Ali", "12", "39", "411111", "1111", "DEBIT_CARD")))
        server.state.payments.savedBanks["user-1"] = CopyOnWriteArrayList(listOf(PaymentState.Bank("MBB", "Maybank", true)))
    }

    @After
    fun stop() {
        runCatching { server.close() }
    }

    private fun awaitRow(screen: TopUpSourcesActivity, text: String?): Button? {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            val rows = (screen.findViewById<android.widget.FrameLayout>(com.telsalia.bigpay.R.id.topUpSourcesContent).getChildAt(0) as SourcesView).rows
            val buttons = (0 until rows.childCount).mapNotNull { rows.getChildAt(it) as? Button }
            if (text == null && buttons.isNotEmpty()) return null
            buttons.firstOrNull { it.text == text }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no row $text")
    }

    @Test
    fun aSavedCardIsRemovedAfterTheUserConfirms() {
        val screen = Robolectric.buildActivity(TopUpSourcesActivity::class.java).setup().get()
        awaitRow(screen, "Maybank")

        awaitRow(screen, "•••• 1111")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (server.state.payments.cards["user-1"].orEmpty().isEmpty()) return@repeat
            Thread.sleep(20)
        }
        assertTrue(server.state.payments.cards["user-1"].orEmpty().isEmpty())
        assertEquals(1, server.state.payments.savedBanks["user-1"]!!.size)
    }
}
