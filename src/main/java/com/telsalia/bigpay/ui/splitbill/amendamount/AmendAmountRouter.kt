/*
 * Navigation to the split-bill result, in success or failure form.
 */
package com.telsalia.bigpay.ui.splitbill.amendamount

import mvp.BaseRouter

interface AmendAmountRouter : BaseRouter {
	fun openSplitBillResult(success: Boolean)
}
