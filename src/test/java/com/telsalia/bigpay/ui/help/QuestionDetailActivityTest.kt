/*
 * Exercises the FAQ answer screen. It shows the question, keeps Submit off until a helpful or
 * not-helpful choice is made, and then sends the vote to the server held by SignedIn. A
 * not-helpful vote on a question the server knows is stored under that question's id and followed
 * by a dialog. A vote on an unknown id shows a failure message with a retry and stores nothing.
 * Each test builds the screen from an intent carrying the FaqData under "faq".
 */
package com.telsalia.bigpay.ui.help

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.ui.help.detailFaq.QuestionDetailActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import support.SignedIn
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class QuestionDetailActivityTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app
    private val server = signedIn.server

    @After
    fun close() = signedIn.close()

    private fun open(faq: FaqData): QuestionDetailActivity {
        val intent = Intent(app, QuestionDetailActivity::class.java).putExtra("faq", faq)
        return Robolectric.buildActivity(QuestionDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Id 2 is one the server knows; the second test copies it with id 99 to get one the server
     * does not know.
     */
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
        // The wait covers both the stored vote and the dialog, because either could arrive last.
        awaitMain { server.state.settings.faqVotes[2L] != null && ShadowDialog.getLatestDialog() != null }

        // A not-helpful vote on question 2 is stored as the pair {0, 1}.
        assertArrayEquals(intArrayOf(0, 1), server.state.settings.faqVotes[2L])
        assertNotNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aVoteOnAQuestionTheServerDoesNotKnowOffersARetry() {
        val activity = open(lockCard.copy(id = 99))
        activity.findViewById<RadioButton>(R.id.faqVoteHelpful).performClick()
        activity.findViewById<Button>(R.id.faqSubmit).performClick()
        val retry = activity.findViewById<View>(R.id.faqRetry)
        awaitMain { retry.visibility == View.VISIBLE }

        assertEquals(app.getString(R.string.faq_vote_failed), activity.findViewById<TextView>(R.id.faqVoteStatus).text.toString())
        // An empty vote map shows the failed vote was not recorded under any id.
        assertTrue(server.state.settings.faqVotes.isEmpty())
    }
}
