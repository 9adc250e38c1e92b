/*
 * View callbacks for the passcode screen, only the base support ones.
 */
package com.telsalia.bigpay.ui.passcode

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks

interface PasscodeContainerViewCallbacks : BaseSupportViewCallbacks
