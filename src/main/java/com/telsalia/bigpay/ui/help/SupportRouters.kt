/*
 * Navigation the support screen offers: open a list of FAQs, or one FAQ's detail.
 */
package com.telsalia.bigpay.ui.help

import com.telsalia.bigpay.model.network.models.faq.FaqData
import mvp.BaseRouter

interface SupportRouters : BaseRouter {

    fun showAllFaqs(faqs: List<FaqData>)
    fun openFaqDetail(faq: FaqData)
}
