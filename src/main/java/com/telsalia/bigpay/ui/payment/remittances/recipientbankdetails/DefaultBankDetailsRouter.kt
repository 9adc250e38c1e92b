/*
 * Navigation contract for the default bank details flow: only a step back.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails

import mvp.BaseRouter

interface DefaultBankDetailsRouter : BaseRouter {
    fun navigateBack()
}
