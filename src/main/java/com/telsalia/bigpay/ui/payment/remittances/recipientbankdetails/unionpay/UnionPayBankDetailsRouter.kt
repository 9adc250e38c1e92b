/*
 * Router contract whose only navigation moves the UnionPay bank details screen forward.
 */
package com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails.unionpay

import mvp.BaseRouter

interface UnionPayBankDetailsRouter : BaseRouter {

    fun navigateToNextScreen()
}
