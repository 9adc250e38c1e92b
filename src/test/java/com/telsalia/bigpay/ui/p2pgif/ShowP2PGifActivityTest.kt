package com.telsalia.bigpay.ui.p2pgif

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionDetailActivity
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.HomeState
import support.SignedIn
import support.awaitMain

/** Job 3: the pop-up of money a friend sent, loaded from the server; its details button opens the transaction. */
@RunWith(RobolectricTestRunner::class)
class ShowP2PGifActivityTest {

    private val signedIn = SignedIn()

    @After
    fun close() = signedIn.close()

    @Test
    fun moneyReceivedShowsWhoSentHowMuchAndOpensItsDetails() {
        signedIn.server.state.home.transactions += HomeState.Transaction(55L, "user-1", "2026-12-01", "Aina", BigDecimal("25"), "MYR", type = "P")
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShowP2PGifActivity.start(home, 55L)
        val screen = Robolectric.buildActivity(ShowP2PGifActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val name = screen.findViewById<TextView>(R.id.nameText)
        awaitMain { name.text.isNotEmpty() }

        assertEquals("Aina sent you", name.text.toString())
        assertEquals("MYR 25.00", screen.findViewById<TextView>(R.id.currencyText).text.toString() + " " + screen.findViewById<TextView>(R.id.amountText).text)
        screen.findViewById<Button>(R.id.detailsButton).performClick()
        assertEquals(TransactionDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
