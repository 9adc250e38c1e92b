/*
 * Puts the support footer alone in a plain activity and clicks its chat button twice. While the
 * footer is the content, a click starts the activity named by the messaging screen constant. After
 * the content is replaced, a click starts nothing.
 */
package com.telsalia.bigpay.ui.help

import android.app.Activity
import android.widget.Button
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.help.supportfooter.SupportFooterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.ZendeskManager

@RunWith(RobolectricTestRunner::class)
class SupportFooterViewTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theFooterOpensTheSupportChatOnlyWhileItIsShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val footer = SupportFooterView(activity)
        activity.setContentView(footer)
        footer.setTitle(R.string.support_footer_title)

        footer.findViewById<Button>(R.id.chatWithUsButton).performClick()
        // The chat is started through the application, so it is read from the application's shadow
        // rather than the activity's.
        assertEquals(ZendeskManager.MESSAGING_SCREEN, shadowOf(app).nextStartedActivity.component!!.className)

        // The clock moves on one second, so the two clicks do not fall at the same instant and the
        // second outcome rests on the footer being off screen.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        activity.setContentView(android.view.View(activity))
        // The footer is no longer attached to the activity's window when this click is made.
        footer.findViewById<Button>(R.id.chatWithUsButton).callOnClick()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
