/*
 * Navigation the rejected-verification screen exposes to its presenter: leaving the screen.
 */
package com.telsalia.bigpay.ui.snapdocuments.rejectedverification

import mvp.BaseRouter

interface RejectedDocumentVerificationRouter : BaseRouter {
    fun leaveScreen()
}
