package com.telsalia.bigpay.ui.splitbill.result

import mvp.ViewCallbacks

/**
 * Adds no callbacks; the screen's content comes from intent extras.
 */
interface SplitBillResultViewCallbacks : ViewCallbacks {
    /** Shows the screen's result. */
    fun loadResult()

    /** Whether the toolbar offers the up button. */
    fun shouldShowBackButton(): Boolean
}
