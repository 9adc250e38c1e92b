package com.telsalia.bigpay.ui.cardpin

import mvp.BaseRouter

/**
 * A router interface to handle navigation away from the PIN screen
 */
interface SetCardPinCodeRouter : BaseRouter {
    /**
     * Called once the PIN flow ends. The activity returns RESULT_OK and finishes.
     */
    fun closeScreen()
}
