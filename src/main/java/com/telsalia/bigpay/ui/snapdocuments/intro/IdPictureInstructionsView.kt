package com.telsalia.bigpay.ui.snapdocuments.intro

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

import presentation.IcPassport

/**
 * Display callbacks the presenter uses to choose the document variant, toggle loading and report
 * generic or API errors.
 */
interface IdPictureInstructionsView : BaseSupportViewCallbacks {
    fun showDocumentInstructions(icPassport: IcPassport)
    fun showGenericError()
    fun showLoading(loading: Boolean)
    fun showApiError()
}
