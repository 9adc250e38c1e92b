/*
 * Checks the FAQ help screen across its modes using the bare application, without a signed-in
 * session. launch sets the country to MY before building the screen with a mode and a flow number,
 * and items collects the FAQ item views from the container. The tests cover the region's limit
 * quoted in an answer, which support channels each mode and flow shows, and copying the support
 * phone. They also cover the mail chooser, the chat opening the messaging screen with an analytics
 * event, and only one answer staying open at a time.
 */
package com.telsalia.bigpay.ui.signup.faq

import analytics.AppNavigator
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import config.CurrencyConfig
import faq.FaqItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.ZendeskManager

@RunWith(RobolectricTestRunner::class)
class GotQuestionActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun launch(mode: GotQuestionActivity.FaqMode, flow: Int): GotQuestionActivity {
        // The country is set before each build, so the screen reads that region's settings, such
        // as limits and the support phone.
        CurrencyConfig.instance.setCountry("MY", app)
        val intent = Intent(app, GotQuestionActivity::class.java).putExtra("MODE", mode).putExtra("KEY_FLOW", flow)
        return Robolectric.buildActivity(GotQuestionActivity::class.java, intent).setup().get()
    }

    private fun items(activity: GotQuestionActivity): List<FaqItemView> {
        val container = activity.findViewById<LinearLayout>(R.id.faq_container)
        // Every child of the container is cast to FaqItemView, so a child of any other type makes
        // the test fail.
        return (0 until container.childCount).map { container.getChildAt(it) as FaqItemView }
    }

    @Test
    fun topUpFailedQuotesTheRegionsLimitsAndOffersOnlyTheChat() {
        val activity = launch(GotQuestionActivity.FaqMode.TOP_UP_FAILED, flow = 1)

        // single fails unless this mode shows exactly one item.
        val item = items(activity).single()
        item.findViewById<View>(R.id.faqItemQuestion).performClick()
        assertTrue(item.isOpen)
        val answer = item.findViewById<LinearLayout>(R.id.faqItemAnswer)
        // Child 1 of the answer is read, and its bullet line states the amount and currency in the
        // region's format.
        assertEquals("\u2022 the amount is below 10 RM", (answer.getChildAt(1) as android.widget.TextView).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sendMailItem).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.callSupportItem).visibility)

        activity.findViewById<Button>(R.id.chatWithUsItem).performClick()
        // The messaging screen is started through the application, so its intent is read from the
        // application's shadow and not the activity's.
        assertEquals(ZendeskManager.MESSAGING_SCREEN, shadowOf(app).nextStartedActivity.component!!.className)
        // The navigator comes from the app component, and its last event is the one the chat tap
        // recorded.
        val event = BigPayApp.component(app).get(AppNavigator::class.java).events.last()
        assertEquals("flow_contact", event.name)
        assertEquals("chat", event.properties["channel"])
    }

    @Test
    fun fromAFlowTheUserCanCopyThePhoneNumberAndMailSupport() {
        val activity = launch(GotQuestionActivity.FaqMode.CARD_DELIVERY, flow = 1)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.chatWithUsItem).visibility)

        activity.findViewById<Button>(R.id.callSupportItem).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The expected number is read from the same currency settings, so it follows the region
        // that launch set.
        assertEquals(CurrencyConfig.getSettings().supportPhone, clipboard.primaryClip!!.getItemAt(0).text.toString())

        activity.findViewById<Button>(R.id.sendMailItem).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The mail intent is wrapped in a chooser, so it is taken from the chooser's EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("support@bigpay.my"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The subject extra is present but empty.
        assertEquals("", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun chatItemsKeepOnlyOneAnswerOpenAndTheDefaultModeHidesTheList() {
        val cash = launch(GotQuestionActivity.FaqMode.CASH_TOP_UP, flow = 0)
        // The destructuring requires at least two items in cash top-up mode.
        val (first, second) = items(cash)
        first.findViewById<View>(R.id.faqItemQuestion).performClick()
        second.findViewById<View>(R.id.faqItemQuestion).performClick()
        // Opening the second item closed the first.
        assertFalse(first.isOpen)
        assertTrue(second.isOpen)

        val default = launch(GotQuestionActivity.FaqMode.DEFAULT, flow = 1)
        // In default mode the FAQ list is hidden while the chat entry stays visible.
        assertEquals(View.GONE, default.findViewById<View>(R.id.faq_container).visibility)
        assertEquals(View.VISIBLE, default.findViewById<View>(R.id.chatWithUsItem).visibility)
    }
}
