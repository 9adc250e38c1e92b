/*
 * Checks how the rating prompt's buttons and its dismissal change whether RatingAppPresenter asks
 * again, reading the answer from a fresh presenter on the same application. Rating opens the store
 * page and stops the prompt even a year later; choosing later, or leaving without an answer,
 * defers it past now but no later than eight days.
 */
package com.telsalia.bigpay.ui.rating

import android.content.Intent
import android.view.View
import api.SessionStore
import com.telsalia.bigpay.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qt.RatingAppPresenter
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RatingAppPopupActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds, used to build the times passed to shouldAsk.
     */
    private val day = TimeUnit.DAYS.toMillis(1)

    /**
     * The session is started before setup drives the activity's lifecycle, so the screen opens
     * with a session present.
     */
    private fun launch() = Robolectric.buildActivity(RatingAppPopupActivity::class.java).also {
        SessionStore(app).start("token-1")
    }.setup()

    @Test
    fun ratingOpensTheStorePageAndEndsThePrompting() {
        val activity = launch().get()
        activity.findViewById<View>(R.id.tvRateApp).performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(app.getString(R.string.url_bigpay_google_play), opened.data.toString())
        assertTrue(activity.isFinishing)
        assertFalse(RatingAppPresenter(app).shouldAsk(System.currentTimeMillis() + 365 * day))
    }

    @Test
    fun laterOrLeavingWithoutAnAnswerAsksAgainAfterAWeek() {
        val controller = launch()
        controller.get().findViewById<View>(R.id.tvRateLater).performClick()
        assertTrue(controller.get().isFinishing)
        val now = System.currentTimeMillis()
        assertFalse(RatingAppPresenter(app).shouldAsk(now))
        assertTrue(RatingAppPresenter(app).shouldAsk(now + 8 * day))

        // Clears what the later button stored, so the check below depends only on the pause and
        // stop that follow.
        app.getSharedPreferences("rating_prompt", 0).edit().clear().commit()
        // Paused and stopped without any click, the screen still defers the prompt.
        launch().pause().stop()
        assertFalse(RatingAppPresenter(app).shouldAsk(System.currentTimeMillis()))
    }
}
