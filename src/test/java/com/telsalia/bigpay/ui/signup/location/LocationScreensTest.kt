/*
 * Drives the location screens under Robolectric against the server object that SignedIn exposes.
 * The location screen launches the country picker. The picker's result is handed back by hand, and
 * choosing a country that is not served leads to the unsupported screen, whose notify button
 * records an e-mail on the server. The stored session is cleared when the test object is
 * constructed, and close() releases SignedIn after each test.
 */
package com.telsalia.bigpay.ui.signup.location

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.notify.NotifyMeActivity
import com.telsalia.bigpay.ui.signup.unsupported.UnsupportedLocationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.SignedIn
import support.awaitMain

/** Job 1's start through its screens: where the user lives, chosen in the country picker; a country not served yet. */
@RunWith(RobolectricTestRunner::class)
class LocationScreensTest {

    /**
     * clear() runs in the initializer, before any activity is built, so no stored session is
     * present when the screens start.
     */
    private val signedIn = SignedIn().also { SessionStore(it.app).clear() }

    @After
    fun close() = signedIn.close()

    /**
     * Polls the main looper until screen has started something, then pops that intent and asserts
     * that it targets type. The peek leaves the intent in place while waiting; nextStartedActivity
     * removes it, so a later call sees the following one.
     */
    private fun next(screen: Activity, type: Class<*>): Intent {
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
    }

    @Test
    fun aCountryNotServedYetIsPickedAndTheUserAsksToBeToldByEmail() {
        val location = Robolectric.buildActivity(SelectLocationActivity::class.java).setup().get()
        location.findViewById<View>(R.id.select_country).performClick()
        // Robolectric does not launch the picker itself. The intent is captured so the picker can
        // be built from it, and the same intent is matched again in receiveResult below.
        val pickerIntent = shadowOf(location).nextStartedActivity
        val picker = Robolectric.buildActivity(SelectCountryActivity::class.java, pickerIntent).setup().get()
        // Rows are reached through findViewHolderForAdapterPosition, which returns only bound
        // holders. The !! fails the test if a row is not laid out, and first() fails it if no row
        // reads Thailand.
        val countries = picker.findViewById<RecyclerView>(R.id.countries_recyclerView)
        (0 until countries.adapter!!.getItemCount()).map { countries.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvCountryTitle).text.toString() == "Thailand" }.performClick()
        // Passes the picker's result code and intent back to the location screen, as the system
        // would on return. Without this step the label checked below is never set.
        shadowOf(location).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("Thailand", location.findViewById<TextView>(R.id.select_location_item_label).text.toString())

        location.findViewById<View>(R.id.select_location_btn).performClick()
        // The unsupported screen is built from the very intent that the select button started.
        val unsupported = Robolectric.buildActivity(UnsupportedLocationActivity::class.java, next(location, UnsupportedLocationActivity::class.java)).setup().get()
        unsupported.findViewById<EditText>(R.id.unsupported_location_email).setText("aisyah@example.com")
        unsupported.findViewById<View>(R.id.unsupported_location_btn_notify_me).performClick()
        next(unsupported, NotifyMeActivity::class.java)
        // The server keys notify requests by e-mail and stores the country as the code TH, not the
        // name shown in the picker.
        assertEquals("TH", signedIn.server.state.signUp.locationNotifications["aisyah@example.com"])
    }
}
