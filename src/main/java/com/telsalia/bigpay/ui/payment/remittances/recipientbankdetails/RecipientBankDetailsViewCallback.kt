/*
 * View contract that lets a presenter clear the bank details form.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails

import com.telsalia.bigpay.ui.errorhandling.NetworkView

interface RecipientBankDetailsViewCallback : NetworkView {

    fun resetBankDetails()
}
