package com.telsalia.bigpay.ui.main.abroadlanding

import x5.ViewCallbacks

/**
 * Adds nothing to ViewCallbacks. The detection result goes out through AbroadLandingDetectRouter.
 */
interface AbroadLandingDetectView : ViewCallbacks {

}
