/*
 * Navigation the terms presenter can request: the terms screen, the intro or support.
 */
package com.telsalia.bigpay.ui.terms.genericterms

import mvp.BaseRouter

interface GenericTermsRouter : BaseRouter {
    fun openTerms()
    fun openIntroAndFinish()
    fun openSupport()
}
