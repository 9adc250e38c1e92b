package com.telsalia.bigpay.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiExecutor
import api.FaqApi
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.ui.help.detailFaq.QuestionDetailActivity
import di.ActivityComponent
import screen.setupToolbar
import support.FaqAdapter
import javax.inject.Inject

/**
 * All the questions of one help topic, titled by the topic; a question opens its answer. Opened
 * with the topic's questions, or with a category name whose questions are loaded from the server.
 */
class TopicSupportActivity : BaseActivity() {

    @Inject lateinit var api: FaqApi
    @Inject lateinit var executor: ApiExecutor

    private lateinit var adapter: FaqAdapter

    override fun getScreenName() = "Support Topic"

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_support)
        setupToolbar(showBack = true)
        adapter = FaqAdapter { QuestionDetailActivity.launch(this, it) }
        findViewById<RecyclerView>(R.id.topicFaqRecycler).apply {
            layoutManager = LinearLayoutManager(this@TopicSupportActivity)
            this.adapter = this@TopicSupportActivity.adapter
        }
        @Suppress("UNCHECKED_CAST")
        val faqs = intent.getSerializableExtra(EXTRA_FAQS) as ArrayList<FaqData>?
        if (faqs != null) show(faqs) else load(intent.getStringExtra(EXTRA_TOPIC).orEmpty())
    }

    private fun show(faqs: List<FaqData>) {
        title = faqs.firstOrNull()?.header.orEmpty()
        adapter.setItems(faqs.toMutableList())
    }

    /** Loads the region's questions and shows those of [category]. */
    private fun load(category: String) {
        showProgress(true)
        executor.enqueue(api.getFaqs()) { result ->
            if (isFinishing || isDestroyed) return@enqueue
            showProgress(false)
            result.onSuccess { all -> show(all.filter { it.category == category }) }
                .onFailure { showError(getNetworkErrorMessage()) }
        }
    }

    companion object {
        private const val EXTRA_FAQS = "faqs"
        private const val EXTRA_TOPIC = "topic"

        /** Opens the questions of the FAQ category [topic] (a [FaqData] category, e.g. "CASHPICKUP"). */
        fun start(context: Context, topic: String) {
            context.startActivity(Intent(context, TopicSupportActivity::class.java).putExtra(EXTRA_TOPIC, topic))
        }

        fun launch(context: Context, faqs: List<FaqData>) {
            context.startActivity(Intent(context, TopicSupportActivity::class.java).putExtra(EXTRA_FAQS, ArrayList(faqs)))
        }
    }
}
