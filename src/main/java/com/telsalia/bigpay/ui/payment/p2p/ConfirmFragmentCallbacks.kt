/*
 * Confirm-screen callbacks are a NetworkView and add no members of their own.
 */
package com.telsalia.bigpay.ui.payment.p2p

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface ConfirmFragmentCallbacks : NetworkView
