/*
 * Display operations the support screen implements for topics, FAQ results, top FAQs, the
 * insurance FAQ title and loading, beyond NetworkView's requirements.
 */
package com.telsalia.bigpay.ui.help

import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.model.network.models.faq.TopicSupportData
import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface SupportViewCallbacks : NetworkView {

    fun showTopics(topics: List<TopicSupportData>)
    fun showFaqs(faqs: List<FaqData>?)
    fun showInsuranceFaqTitle()
    fun showTop5Faqs(top5Faqs: List<FaqData>)
    fun showLoading(show: Boolean)
}
