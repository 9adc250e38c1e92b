/*
 * View contract for the unsupported-location screen that adds a switch between its form and a
 * progress view.
 */
package com.telsalia.bigpay.ui.signup.unsupported;

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks;

interface UnsupportedLocationViewCallbacks extends BaseSupportViewCallbacks {

    void showProgress(boolean show);
}
