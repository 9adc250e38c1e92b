package com.telsalia.bigpay.ui.terms.genericterms

import x5.BaseRouter

/**
 * openIntroAndFinish must also close the terms screen.
 */
interface GenericTermsRouter : BaseRouter {
    fun openTerms()
    fun openIntroAndFinish()
}
