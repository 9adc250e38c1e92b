package com.telsalia.bigpay.ui.snapdocuments.visa.intro

import mvp.ViewCallbacks

/**
 * View callbacks for Visa Verification operations
 */
interface VisaVerificationIntroViewCallbacks : ViewCallbacks {



    
    /**
     * Open camera for document capture
     */
    fun openCamera()


}
