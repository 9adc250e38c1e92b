/*
 * View callback a FAQ feedback screen implements to show its feedback form.
 */
package com.telsalia.bigpay.ui.help

import mvp.ViewCallbacks

interface FaqFeedbackViewCallbacks : ViewCallbacks {

    fun showFeedbackForm()
}
