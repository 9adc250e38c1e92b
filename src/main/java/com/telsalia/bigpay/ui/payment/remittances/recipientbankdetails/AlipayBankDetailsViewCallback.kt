/*
 * View contract for an Alipay details step: show a prompt and gate the next button.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface AlipayBankDetailsViewCallback : NetworkView {
    fun showAlipayPrompt()
    fun setNextButtonEnabled(isEnabled: Boolean)
}
