/*
 * Calls the amend-amount presenter makes to show totals, rows, loading and request-button states,
 * the confirm dialog, errors and image capture.
 */
package com.telsalia.bigpay.ui.splitbill.amendamount

import amend.SplitBillItem
import com.telsalia.bigpay.ui.errorhandling.NetworkView
import java.math.BigDecimal

interface AmendAmountViewCallbacks : NetworkView {
	fun showTotals(currentTotal: BigDecimal, initialTotal: BigDecimal)
	fun showItems(items: List<SplitBillItem>)
	fun showConfirmDialog()
	fun showLoading()
	fun hideLoading()
	fun hideRequestButton()
	fun hideKeyboard()
	fun postShowRequestButton(delay: Long)
	fun showError(message: Int)
	fun setImagePath(imagePath: String)
	fun openImagePicker()
	fun showMaximumAmountError()
}
