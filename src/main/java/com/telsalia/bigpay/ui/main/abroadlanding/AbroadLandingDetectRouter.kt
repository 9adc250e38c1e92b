/*
 * Router through which abroad landing detection hands its detected result onward.
 */
package com.telsalia.bigpay.ui.main.abroadlanding

import pv.DetectionResult
import mvp.BaseRouter

interface AbroadLandingDetectRouter : BaseRouter {

    fun showDetectionResult(detectedCountry: DetectionResult)
}
