/*
 * View contract for the pay screen, adding nothing beyond NetworkView.
 */
package com.telsalia.bigpay.ui.payment.pay

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface PayViewCallbacks : NetworkView
