/*
 * Question detail view contract: show details, toggle loading and submit, show retry or content,
 * plus NetworkView's requirements.
 */
package com.telsalia.bigpay.ui.help

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface QuestionDetailViewCallbacks : NetworkView {

    fun showQuestionDetails()
    fun showLoading(show: Boolean)
    fun setSubmitEnabled(show: Boolean)
    fun showRetry()
    fun showContent()
}
