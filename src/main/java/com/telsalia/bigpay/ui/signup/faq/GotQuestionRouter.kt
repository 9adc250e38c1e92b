/*
 * Lets the attached presenter ask the screen to compose an email.
 */
package com.telsalia.bigpay.ui.signup.faq

import mvp.BaseRouter

interface GotQuestionRouter : BaseRouter {
    fun openEmail(emailAddress: String, subject: String?, body: String?)
}
