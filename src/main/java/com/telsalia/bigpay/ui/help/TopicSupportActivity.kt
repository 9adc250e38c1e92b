package com.telsalia.bigpay.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.ui.help.detailFaq.QuestionDetailActivity
import screen.setupToolbar
import support.FaqAdapter

/** All the questions of one help topic, titled by the topic; a question opens its answer. */
class TopicSupportActivity : BaseActivity() {

    override fun getScreenName() = "Support Topic"

    @Suppress("UNCHECKED_CAST")
    private val faqs by lazy { intent.getSerializableExtra(EXTRA_FAQS) as ArrayList<FaqData> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_support)
        setupToolbar(showBack = true)
        title = faqs.firstOrNull()?.header.orEmpty()
        val adapter = FaqAdapter { QuestionDetailActivity.launch(this, it) }
        findViewById<RecyclerView>(R.id.topicFaqRecycler).apply {
            layoutManager = LinearLayoutManager(this@TopicSupportActivity)
            this.adapter = adapter
        }
        adapter.setItems(faqs.toMutableList())
    }

    companion object {
        private const val EXTRA_FAQS = "faqs"

        fun launch(context: Context, faqs: List<FaqData>) {
            context.startActivity(Intent(context, TopicSupportActivity::class.java).putExtra(EXTRA_FAQS, ArrayList(faqs)))
        }
    }
}
