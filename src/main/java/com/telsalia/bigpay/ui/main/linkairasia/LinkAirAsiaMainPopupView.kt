/*
 * Marker view type for the link popup, adding nothing beyond ViewCallbacks.
 */
package com.telsalia.bigpay.ui.main.linkairasia

import mvp.ViewCallbacks

interface LinkAirAsiaMainPopupView : ViewCallbacks
