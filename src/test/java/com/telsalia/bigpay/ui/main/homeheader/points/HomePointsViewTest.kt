/*
 * Tests the home header's points panel. Each test writes user-1's points and AirAsia sync state
 * into the fake server owned by SignedIn, then builds a HomeFragment inside a bare activity. It
 * waits for the action button to show, then checks the formatted amount, the tier container and
 * what the button does. In the linked case the server's points change after the header has loaded,
 * so the new amount can only appear if the click fetches them again.
 */
package com.telsalia.bigpay.ui.main.homeheader.points

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.airasialink.LinkYourAirAsiaActivity
import home.HomeFragment
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class HomePointsViewTest {
    /**
     * SignedIn is closed after each test by stop(). Each test fills server.state before building
     * the header, so the first load already sees those values.
     */
    private val signedIn = SignedIn()
    private val server = signedIn.server

    @After
    fun stop() = signedIn.close()

    /**
     * The action button becoming visible is treated as the sign that the header has loaded.
     * Assertions made before awaitMain returns would race that load.
     */
    private fun homeHeader(): Pair<Activity, View> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val home = HomeFragment(activity).also { activity.setContentView(it) }
        val header = home.findViewById<View>(R.id.homePointsView)
        awaitMain { header.findViewById<View>(R.id.pointsActionButton).visibility == View.VISIBLE }
        return activity to header
    }

    @Test
    fun withoutALinkedAirAsiaAccountTheHeaderShowsThePointsAndOffersLinking() {
        // A whole number of 250 is shown with two decimals, as "250.00".
        server.state.settings.points["user-1"] = BigDecimal("250")
        val (activity, header) = homeHeader()

        assertEquals("250.00", header.findViewById<TextView>(R.id.pointsAmount).text.toString())
        // Without a sync entry for user-1, the tier container is hidden and the button offers
        // linking.
        assertEquals(View.GONE, header.findViewById<View>(R.id.aaTierStatusContainer).visibility)
        val action = header.findViewById<TextView>(R.id.pointsActionButton)
        assertEquals("Link AirAsia to earn more", action.text.toString())
        action.performClick()
        assertEquals(LinkYourAirAsiaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withALinkedAccountTheButtonSyncsThePointsAgain() {
        server.state.settings.points["user-1"] = BigDecimal("250")
        // Listing user-1 in airAsiaSynced switches the header to the linked layout: the tier row
        // is shown and the button reads "Sync points".
        server.state.settings.airAsiaSynced.add("user-1")
        val (activity, header) = homeHeader()
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.aaTierStatusContainer).visibility)
        val action = header.findViewById<TextView>(R.id.pointsActionButton)
        assertEquals("Sync points", action.text.toString())

        // The points change only after the first load. "1,300.00", with its grouping comma and two
        // decimals, can therefore only come from the fetch the click triggers.
        server.state.settings.points["user-1"] = BigDecimal("1300")
        action.performClick()
        val amount = header.findViewById<TextView>(R.id.pointsAmount)
        awaitMain { amount.text.toString() == "1,300.00" }
        // Syncing refreshes in place and starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
