/*
 * Lists the calls a PIN presenter makes back into its screen: title, messages and prompts, a
 * loading switch, per-slot fill state with shake feedback, and a result passed on as a
 * LinkSuccessResult.
 */
package com.telsalia.bigpay.ui.cardpin

import com.telsalia.bigpay.app.customerservice.BaseSupportViewCallbacks
import navigation.LinkSuccessResult

/**
 * A view callback interface to interact with the UI
 */
interface SetCardPinCodeViewCallbacks : BaseSupportViewCallbacks {
    fun setTitle(titleRes: Int)
    fun showEnterPinPrompt(visible: Boolean)
    fun showConfirmPinPrompt(visible: Boolean)
    fun showMessage(messageRes: Int)
    fun showError(status: LinkSuccessResult)

    fun setLoading(loading: Boolean)
    fun setPasscodeMessage(messageRes: Int)
    fun setPinItemFilled(index: Int, filled: Boolean)
    fun shakePinItems()
}
