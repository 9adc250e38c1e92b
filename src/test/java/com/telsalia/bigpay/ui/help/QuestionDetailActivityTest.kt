package com.telsalia.bigpay.ui.help

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.ui.help.detailFaq.QuestionDetailActivity
import config.CurrencyConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BigPayServer

@RunWith(RobolectricTestRunner::class)
class QuestionDetailActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BigPayServer.start()

    @Before
    fun region() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
    }

    @After
    fun stop() {
        runCatching { server.close() }
    }

    private fun await(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server stand-in")
    }

    private fun open(faq: FaqData): QuestionDetailActivity {
        val intent = Intent(app, QuestionDetailActivity::class.java).putExtra("faq", faq)
        return Robolectric.buildActivity(QuestionDetailActivity::class.java, intent).setup().get()
    }

    private val lockCard = FaqData(2, "How do I lock my card?", "Open Card and switch on Lock card.", "MY_CARD", "My card", true, false)

    @Test
    fun aVoteThatTheAnswerDidNotHelpReachesTheServerAndOffersTheChat() {
        val activity = open(lockCard)
        assertEquals("How do I lock my card?", activity.findViewById<TextView>(R.id.faqQuestion).text.toString())
        val submit = activity.findViewById<Button>(R.id.faqSubmit)
        assertFalse(submit.isEnabled)

        activity.findViewById<RadioButton>(R.id.faqVoteNotHelpful).performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        await { server.state.settings.faqVotes[2L] != null && ShadowDialog.getLatestDialog() != null }

        assertArrayEquals(intArrayOf(0, 1), server.state.settings.faqVotes[2L])
        assertNotNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aVoteOnAQuestionTheServerDoesNotKnowOffersARetry() {
        val activity = open(lockCard.copy(id = 99))
        activity.findViewById<RadioButton>(R.id.faqVoteHelpful).performClick()
        activity.findViewById<Button>(R.id.faqSubmit).performClick()
        val retry = activity.findViewById<View>(R.id.faqRetry)
        await { retry.visibility == View.VISIBLE }

        assertEquals(app.getString(R.string.faq_vote_failed), activity.findViewById<TextView>(R.id.faqVoteStatus).text.toString())
        assertTrue(server.state.settings.faqVotes.isEmpty())
    }
}
