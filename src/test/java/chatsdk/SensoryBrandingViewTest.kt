/*
 * Drives the branding view under Robolectric. Each test builds a view on an activity, sets
 * language, checkmark text or mode and backdrop colour, then reads child views by id to see what
 * the setters applied. Animations finish only as the paused main looper's clock is advanced.
 * Failures come back as the Error passed to the startAnimation callback, and null there means
 * success.
 */
package chatsdk

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.branding.CheckmarkMode
import ui.branding.CheckmarkText
import ui.branding.SensoryBrandingView
import ui.branding.elements.Palette

@RunWith(RobolectricTestRunner::class)
class SensoryBrandingViewTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun brandingAnimatesOnceAtATimeWithTheLogoInTheBetterContrast() {
        val view = SensoryBrandingView(activity, null)
        activity.setContentView(view)
        view.languageCode = "es"
        view.checkmarkText = CheckmarkText.SUCCESS
        view.backdropColor = Color.WHITE
        val checkmark = view.findViewById<TextView>(com.visa.R.id.checkmark_group)
        assertEquals("\u2713 Éxito", checkmark.text.toString())
        assertEquals(Palette.BRAND_BLUE, view.findViewById<TextView>(com.visa.R.id.logo_group).currentTextColor)

        var finished = false
        var secondError: Error? = null
        // The first run reports success by calling back with null. The second call, made while the
        // first still runs, is refused at once through its own callback, so the assertion after it
        // needs no looper work.
        view.startAnimation { finished = it == null }
        view.startAnimation { secondError = it }
        assertTrue(secondError!!.message!!.startsWith("Previous animation still in progress"))
        // One second of looper time is enough for the animation to end in this test.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(finished)

        // This starts non-null so that assertNull shows the callback ran and passed null, rather
        // than never running.
        var again: Error? = Error("not called")
        view.startAnimation { again = it }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertNull(again)
    }

    @Test
    fun backdropsWithAlphaOrTooLittleContrastAreRefused() {
        val view = SensoryBrandingView(activity, null)
        // An alpha of 0xFE is one step below fully opaque, and that is already refused.
        view.backdropColor = Color.argb(0xFE, 255, 255, 255)
        assertEquals("Alpha channel is not supported for backdrop color.", view.validateBackdropColor())
        view.backdropColor = Color.rgb(0x95, 0x95, 0x95)
        assertTrue(view.validateBackdropColor().startsWith("Invalid background color selected"))
        var error: Error? = null
        // An invalid backdrop makes startAnimation fail at once through the callback, with the
        // same message validateBackdropColor gives.
        view.startAnimation { error = it }
        assertTrue(error!!.message!!.startsWith("Invalid background color selected"))

        view.backdropColor = Color.BLACK
        // An empty string from validateBackdropColor means the colour is accepted.
        assertEquals("", view.validateBackdropColor())
        assertEquals(Color.WHITE, view.findViewById<TextView>(com.visa.R.id.logo_group).currentTextColor)
        view.checkmarkMode = CheckmarkMode.NONE
        view.backdropColor = Color.BLACK
        assertEquals(View.GONE, view.findViewById<View>(com.visa.R.id.checkmark_group).visibility)
    }
}
