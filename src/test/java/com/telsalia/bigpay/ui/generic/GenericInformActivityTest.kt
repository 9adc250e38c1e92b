/*
 * Checks the generic inform screen, which is configured entirely by a GenericInformModel passed
 * under the "key_configuration" extra. The tests cover the title, the text with its HTML tags
 * rendered away, the primary button label, the hidden secondary button, and the result each button
 * returns. The launch helper starts a session first, so every screen opens for a signed-in user.
 */
package com.telsalia.bigpay.ui.generic

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import api.SessionStore
import com.telsalia.bigpay.R
import inform.GenericInformModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GenericInformActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun launch(model: GenericInformModel): Activity {
        SessionStore(app).start("token-1")
        val intent = Intent(app, GenericInformActivity::class.java).putExtra("key_configuration", model)
        return Robolectric.buildActivity(GenericInformActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsWhatTheCallerPassesAndClosesOnTheButton() {
        // The content holds a <b> tag, and the assertion expects the plain "Please contact us", so
        // the screen must render the text as HTML rather than show the tags.
        val activity = launch(GenericInformModel(android.R.drawable.ic_dialog_info, "Account locked",
            "Please <b>contact</b> us", primaryButtonText = "Chat with us"))

        assertEquals("Account locked", activity.findViewById<TextView>(R.id.informGenericTitle).text.toString())
        assertEquals("Please contact us", activity.findViewById<TextView>(R.id.informGenericContent).text.toString())
        val button = activity.findViewById<Button>(R.id.informGenericButton)
        assertEquals("Chat with us", button.text.toString())
        // No secondary text was given, so the secondary button stays gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.informGenericSecondaryButton).visibility)

        button.performClick()
        assertTrue(activity.isFinishing)
        // The primary button finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun secondaryButtonAnswersWithItsOwnCodeAndBackIsHeldWhenDisabled() {
        val activity = launch(GenericInformModel(android.R.drawable.ic_dialog_info, "Title", "Text",
            secondaryButtonText = "Later", backEnabled = false))

        // With backEnabled false, back must leave the activity running.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(!activity.isFinishing)

        activity.findViewById<Button>(R.id.informGenericSecondaryButton).performClick()
        assertTrue(activity.isFinishing)
        // The secondary button finishes with result code 6, which the caller can tell apart from
        // RESULT_OK.
        assertEquals(6, shadowOf(activity).resultCode)
    }
}
