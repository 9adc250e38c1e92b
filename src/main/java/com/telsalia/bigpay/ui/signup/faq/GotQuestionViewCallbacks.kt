/*
 * Lets the attached presenter toggle the new-chat badge, alongside NetworkView's callbacks.
 */
package com.telsalia.bigpay.ui.signup.faq

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface GotQuestionViewCallbacks : NetworkView {
    fun showNewChatBadge(show: Boolean)
}
