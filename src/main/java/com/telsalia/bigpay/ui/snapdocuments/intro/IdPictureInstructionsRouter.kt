/*
 * Navigation actions the presenter can request of the screen, including launching capture with a
 * config.
 */
package com.telsalia.bigpay.ui.snapdocuments.intro

import com.ixsafen.android.sdk.capture.IxsafenConfig

import mvp.BaseRouter

interface IdPictureInstructionsRouter : BaseRouter {
    fun navigateBack()
    fun openDocumentsStatus()
    fun startIxsafenFlow(ixsafenConfig: IxsafenConfig)
    fun openGotQuestion()
}
