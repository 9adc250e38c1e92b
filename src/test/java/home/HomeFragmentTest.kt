package home

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer
import server.CardState

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as BigPayApp
    private val server = BigPayServer.start()

    init {
        EndpointSettings(app).setBaseUrl(null, server.baseUrl("MY"))
        SessionStore(app).start("token-1")
        server.state.home.sessions["token-1"] = "user-1"
    }

    @After
    fun stop() = server.close()

    private fun awaitMain(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("not reached")
    }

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
