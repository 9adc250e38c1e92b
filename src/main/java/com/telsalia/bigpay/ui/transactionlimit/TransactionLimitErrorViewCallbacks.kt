/*
 * Marker view type for the limit-error screen; it adds no calls.
 */
package com.telsalia.bigpay.ui.transactionlimit

import mvp.ViewCallbacks

interface TransactionLimitErrorViewCallbacks : ViewCallbacks
