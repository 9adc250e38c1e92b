package com.telsalia.bigpay.ui.splitbill.result

import mvp.ViewCallbacks

/**
 * Adds no callbacks; the screen's content comes from intent extras.
 */
interface SplitBillResultViewCallbacks : ViewCallbacks
