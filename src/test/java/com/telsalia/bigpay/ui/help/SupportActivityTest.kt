/*
 * Tests the help screens. The support screen loads its topics and top questions, opens a question
 * or a topic, and filters the questions by a search query. A topic screen started for one category
 * lists only that category's questions. The open helper waits until the topic list has items, so
 * every test starts after the first load.
 */
package com.telsalia.bigpay.ui.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.ui.help.detailFaq.QuestionDetailActivity
import com.telsalia.bigpay.widgets.EmptyStateView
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
class SupportActivityTest {

    private val signedIn = SignedIn()
    private val app = signedIn.app

    @After
    fun close() = signedIn.close()

    private fun open(): SupportActivity {
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val topics = activity.findViewById<RecyclerView>(R.id.topicSelectionRecycler)
        awaitMain { topics.adapter!!.getItemCount() > 0 }
        return activity
    }

    @Test
    fun showsTheTopicsAndTopQuestionsAndOpensAQuestion() {
        val activity = open()
        val topics = activity.findViewById<RecyclerView>(R.id.topicSelectionRecycler)
        val faqs = activity.findViewById<RecyclerView>(R.id.faqRecycler)
        // The server state gives five topics and three top questions. Position 1 of the questions
        // is the card-lock question, and position 4 of the topics opens a topic screen.
        assertEquals(5, topics.adapter!!.getItemCount())
        assertEquals(3, faqs.adapter!!.getItemCount())

        // Clicking a question row starts the detail screen with that FaqData under "faq", the same
        // key the detail screen is built from in its own test.
        faqs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(QuestionDetailActivity::class.java.name, next.component!!.className)
        assertEquals("How do I lock my card?", (next.getSerializableExtra("faq") as FaqData).question)

        topics.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val topic = shadowOf(activity).nextStartedActivity
        assertEquals(TopicSupportActivity::class.java.name, topic.component!!.className)
    }

    @Test
    fun searchShowsTheMatchingQuestionsOrSaysThereAreNone() {
        val activity = open()
        val faqs = activity.findViewById<RecyclerView>(R.id.faqRecycler)

        // The query is mixed case yet matches one question, so the search ignores case and is run
        // straight through the presenter.
        activity.presenter.onSearchQueryChanged("phone NUMBER")
        assertEquals(1, faqs.adapter!!.getItemCount())

        // A query that matches nothing empties the list and shows the no-result layout with its
        // own title text.
        activity.presenter.onSearchQueryChanged("mortgage")
        assertEquals(0, faqs.adapter!!.getItemCount())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noSearchResultLayout).visibility)
        assertEquals(
            app.getString(R.string.no_search_support_result),
            activity.findViewById<EmptyStateView>(R.id.emptyStateView).titleText.toString(),
        )
    }

    @Test
    fun aTopicByNameShowsTheQuestionsOfThatCategory() {
        val support = open()
        // The topic screen is started with the MY_CARD category, and the intent it sends is then
        // used to build that screen.
        TopicSupportActivity.start(support, FaqData.MY_CARD)
        val intent = shadowOf(support).nextStartedActivity
        val activity = Robolectric.buildActivity(TopicSupportActivity::class.java, intent).setup().get()
        val faqs = activity.findViewById<RecyclerView>(R.id.topicFaqRecycler)
        awaitMain { faqs.adapter!!.getItemCount() > 0 }
        // Only one question belongs to this category, and the category's name becomes the screen
        // title.
        assertEquals(1, faqs.adapter!!.getItemCount())
        assertEquals("My card", activity.title.toString())
    }
}
