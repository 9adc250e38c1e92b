/*
 * Adds no calls of its own; it only extends ViewCallbacks.
 */
package com.telsalia.bigpay.ui.main.abroadlanding

import mvp.ViewCallbacks

interface AbroadLandingDetectView : ViewCallbacks {

}
