package home

import android.app.Activity
import android.widget.TextView
import com.telsalia.bigpay.R
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.CardState
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val signedIn = SignedIn()
    private val server = signedIn.server

    @After
    fun stop() = signedIn.close()

    private fun home(): HomeFragment {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return HomeFragment(activity).also { activity.setContentView(it) }
    }

    @Test
    fun theHomeShowsTheSignedInUsersBalancePointsAndCard() {
        server.state.payments.credit("user-1", BigDecimal("1234.5"))
        server.state.home.points["user-1"] = 42L
        server.state.cards.addCard("user-1", CardState.Card("proxy-1", "**** **** **** 4321", "ACTIVE"))
        val home = home()
        home.refreshHome()
        awaitMain { home.homeData != null }

        assertEquals("1,234.50", home.findViewById<TextView>(R.id.homeBalance).text.toString())
        home.findViewById<TextView>(R.id.homeBalance).performClick()
        assertEquals("42 points", home.findViewById<TextView>(R.id.homePoints).text.toString())
        assertEquals("**** **** **** 4321", home.findViewById<TextView>(R.id.homeCard).text.toString())
        // Back collapses the expanded details first.
        assertTrue(home.collapseExpandedState())
        assertFalse(home.collapseExpandedState())
    }

    @Test
    fun aSignedOutUserSeesTheErrorInsteadOfABalance() {
        server.state.home.sessions.clear()
        val home = home()
        home.refreshHome()
        awaitMain { home.findViewById<TextView>(R.id.homeError).visibility == android.view.View.VISIBLE }
        assertEquals(null, home.homeData)
    }
}
