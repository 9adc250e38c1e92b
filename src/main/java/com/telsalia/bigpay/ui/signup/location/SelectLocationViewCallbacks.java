/*
 * View contract for the location screen that adds nothing to BaseSupportViewCallbacks.
 */
package com.telsalia.bigpay.ui.signup.location;

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks;

interface SelectLocationViewCallbacks extends BaseSupportViewCallbacks {}
