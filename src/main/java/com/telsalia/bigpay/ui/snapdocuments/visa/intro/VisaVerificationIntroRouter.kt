package com.telsalia.bigpay.ui.snapdocuments.visa.intro

import mvp.BaseRouter

/**
 * Router interface for Visa Verification navigation
 */
interface VisaVerificationIntroRouter : BaseRouter {
    
    /**
     * Navigate to the editor for the captured image
     */
    fun openEditor(imagePath: String)

}
