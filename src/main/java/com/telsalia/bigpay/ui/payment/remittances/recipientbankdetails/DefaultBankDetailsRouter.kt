package com.telsalia.bigpay.ui.payment.remittances.recipientbankdetails

import routing.BaseRouter

interface DefaultBankDetailsRouter : BaseRouter {
    /**
     * Leaves the bank details screen backwards instead of submitting.
     */
    fun navigateBack()
}
