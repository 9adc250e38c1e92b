package com.telsalia.bigpay.ui.splitbill.amendamount

import router.BaseRouter

/**
 * Navigation out of the amend screen. success selects which result screen opens.
 */
interface AmendAmountRouter : BaseRouter {
	fun openSplitBillResult(success: Boolean)
}
