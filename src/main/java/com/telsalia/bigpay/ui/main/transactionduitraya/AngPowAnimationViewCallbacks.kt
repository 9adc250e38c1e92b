/*
 * Adds no callbacks of its own and only extends NetworkView under its own name.
 */
package com.telsalia.bigpay.ui.main.transactionduitraya

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface AngPowAnimationViewCallbacks : NetworkView
