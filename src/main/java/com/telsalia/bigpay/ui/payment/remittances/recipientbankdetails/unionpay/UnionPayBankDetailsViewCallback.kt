/*
 * View contract adding network feedback plus toggling the next button from the presenter.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails.unionpay

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface UnionPayBankDetailsViewCallback : NetworkView {

    fun setNextButtonEnabled(isEnabled: Boolean)
}
