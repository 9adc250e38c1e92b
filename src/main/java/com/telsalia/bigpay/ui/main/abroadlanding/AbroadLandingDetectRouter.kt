package com.telsalia.bigpay.ui.main.abroadlanding

import pv.DetectionResult
import x5.BaseRouter

interface AbroadLandingDetectRouter : BaseRouter {

    /**
     * The detection outcome is shown through the router, not the view.
     */
    fun showDetectionResult(detectedCountry: DetectionResult)
}
