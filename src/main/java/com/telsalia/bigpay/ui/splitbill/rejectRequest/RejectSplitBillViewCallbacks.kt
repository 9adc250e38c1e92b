/*
 * Adds a reject-confirmation prompt to the shared request-amount view contract.
 */
package com.telsalia.bigpay.ui.splitbill.rejectRequest

import com.telsalia.bigpay.ui.splitbill.baserequestamount.BaseRequestAmountViewCallbacks

interface RejectSplitBillViewCallbacks : BaseRequestAmountViewCallbacks {

  fun showRejectConfirmation()
}
