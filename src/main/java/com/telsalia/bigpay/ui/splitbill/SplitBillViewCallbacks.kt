/*
 * Calls the split-bill presenter makes to show a stage: the amount entry, the contact picker, the
 * amend screen or a receipt, plus stage tracking for analytics.
 */
package com.telsalia.bigpay.ui.splitbill

import amend.AmendModel
import billflow.SplitBillStage
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import bo.Friend
import receipt.SplitBillReceiptData

interface SplitBillViewCallbacks : NetworkView {
	fun showAmountFragment(amount: Double, merchant: String?, merchantLogo: String?, fromTransactionDetails: Boolean)
	fun showPickContacts(list: ArrayList<Friend>?)
	fun showStage(stage: SplitBillStage)
	fun showAmendAmountFragment(model: AmendModel)
	fun showReceiptFragment(model: SplitBillReceiptData)
}
