package com.telsalia.bigpay.ui.help

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.EndpointSettings
import api.SessionStore
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.ui.help.detailFaq.QuestionDetailActivity
import com.telsalia.bigpay.widgets.EmptyStateView
import config.CurrencyConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BigPayServer

@RunWith(RobolectricTestRunner::class)
class SupportActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BigPayServer.start()

    @Before
    fun region() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        CurrencyConfig.instance.setCountry("MY", app)
        SessionStore(app).start("token-1")
        server.state.home.sessions["token-1"] = "user-1"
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

    private fun open(): SupportActivity {
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val topics = activity.findViewById<RecyclerView>(R.id.topicSelectionRecycler)
        await { topics.adapter!!.getItemCount() > 0 }
        return activity
    }

    @Test
    fun showsTheTopicsAndTopQuestionsAndOpensAQuestion() {
        val activity = open()
        val topics = activity.findViewById<RecyclerView>(R.id.topicSelectionRecycler)
        val faqs = activity.findViewById<RecyclerView>(R.id.faqRecycler)
        assertEquals(5, topics.adapter!!.getItemCount())
        assertEquals(3, faqs.adapter!!.getItemCount())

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

        activity.presenter.onSearchQueryChanged("phone NUMBER")
        assertEquals(1, faqs.adapter!!.getItemCount())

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
        TopicSupportActivity.start(support, FaqData.MY_CARD)
        val intent = shadowOf(support).nextStartedActivity
        val activity = Robolectric.buildActivity(TopicSupportActivity::class.java, intent).setup().get()
        val faqs = activity.findViewById<RecyclerView>(R.id.topicFaqRecycler)
        await { faqs.adapter!!.getItemCount() > 0 }
        assertEquals(1, faqs.adapter!!.getItemCount())
        assertEquals("My card", activity.title.toString())
    }
}
