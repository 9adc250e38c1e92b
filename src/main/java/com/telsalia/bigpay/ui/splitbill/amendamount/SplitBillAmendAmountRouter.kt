/*
 * Navigation that opens the amend-amount step for an AmendModel.
 */
package com.telsalia.bigpay.ui.splitbill.amendamount

import amend.AmendModel
import mvp.BaseRouter

interface SplitBillAmendAmountRouter : BaseRouter {
	fun openAmendAmount(amendModel: AmendModel)
}
