/*
 * Screen where the per-friend amounts of a split bill are edited before the request is sent.
 * onCreate passes the total and friend list from the intent to presenter.initialise, then sets up
 * a list whose adapter also talks to the presenter. The presenter pushes totals, rows, the loading
 * state and the request-button state back through the view callbacks. The request button goes to
 * the presenter, and the confirm dialog's Yes calls confirmRequest. A receipt photo can be
 * captured, and its path is handed to the presenter. The view and router are attached in onResume
 * and onActivityResult and detached in onPause.
 */
package com.telsalia.bigpay.ui.splitbill.amendamount

import amend.AmendAmountPresenter
import amend.SplitBillItem
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.telsalia.bigpay.R
import bo.Friend as BigPayFriend
import com.telsalia.bigpay.ui.splitbill.result.SplitBillResultActivity
import com.telsalia.bigpay.widgets.DividerItemDecoration as ListDividerDecoration
import config.CurrencyConfig
import di.ActivityComponent
import dialogs.DialogUtils
import helpers.DialogHelper
import errors.ErrorMessage
import camera.ImageCapture
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_amend_amount.*
import toolbar.ToolbarHelper
import pv.AmountFormatter2
import pv.ButtonBinder
import pv.KeyboardUtils
import java.math.BigDecimal

class AmendAmountActivity : BaseActivity(), AmendAmountViewCallbacks, AmendAmountRouter {
	@Inject		lateinit var presenter: AmendAmountPresenter
	/**
	 * Built lazily with the presenter, so each row can report edits directly; first used in
	 * setupRecycler, after injection.
	 */
	private val adapter by lazy { AmendAmountAdapter(presenter) }
	/**
	 * Lazy because amendAmountRoot exists only after setContentView.
	 */
	private val imagePicker by lazy { ImageCapture(this, amendAmountRoot, "receipt_split_bill.jpg") }
	
	override fun getScreenName(): String {
		return "Split Bill Request"
	}
	
	override fun shouldShowBackButton(): Boolean {
		return false
	}
	
	override fun injectComponent(component: ActivityComponent) {
		component.injectAmendAmount(this)
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_amend_amount)
		ToolbarHelper.setupToolbar(this, "", true)
		// The presenter is initialised before the adapter that uses it is created.
		readIntentExtras()
		setupRecycler()
	}
	
	private fun readIntentExtras() {
		presenter.initialise(
			totalAmount = intent.getDoubleExtra("totalAmount", 0.0),
			friendList = intent.getSerializableExtra("friends") as ArrayList<BigPayFriend>
		)
	}
	
	private fun setupRecycler() {
		val dividerItemDecoration = ListDividerDecoration(this, R.color.pale_grey_E9EBEE, R.dimen.size_0_5)
		dividerItemDecoration.setMargin(resources, R.dimen.margin_8)
		val manager = LinearLayoutManager(this)
		amendAmountRecycler.setHasFixedSize(true)
		amendAmountRecycler.layoutManager = manager
		amendAmountRecycler.addItemDecoration(dividerItemDecoration)
		amendAmountRecycler.adapter = adapter
		// move focus to the next view below the focused one
		amendAmountRecycler.postDelayed({
			// If nothing has focus, nothing happens.
			currentFocus?.focusSearch(View.FOCUS_DOWN)?.requestFocus()
		}, 200)
		
		ButtonBinder.bind(amendAmountRequestButton) { presenter.requestSplitBill() }
	}
	
	override fun showTotals(currentTotal: BigDecimal, initialTotal: BigDecimal) {
		// Amounts are formatted with two decimals.
		val currentTotalString = AmountFormatter2.format(currentTotal, 2)
		supportActionBar?.title = getString(R.string.amend_amount_current_total, currentTotalString, CurrencyConfig.getSymbol())
		// The initial total is shown only when the totals differ. BigDecimal inequality also
		// compares scale, so 10.0 and 10.00 count as different.
		supportActionBar?.subtitle = if (currentTotal != initialTotal) {
			val initialTotalString = AmountFormatter2.format(initialTotal, 2)
			getString(R.string.amend_amount_initial_total, initialTotalString, CurrencyConfig.getSymbol())
		} else ""
	}
	
	override fun openImagePicker() {
		imagePicker.startCapture()
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// onActivityResult runs before onResume, so the view is attached here so the presenter can
		// call back from onImageSelected.
		presenter.attachView(this)
		presenter.attachRouter(this)
		if (imagePicker.isOwnRequest(requestCode)) {
			// A null path, as from a cancelled capture, is ignored.
			imagePicker.getImagePath(requestCode, resultCode, data)
				?.let { presenter.onImageSelected(it) }
		}
	}
	
	override fun showItems(items: List<SplitBillItem>) {
		adapter.setItems(items)
	}
	
	override fun showConfirmDialog() {
		AlertDialog.Builder(this)
			.setMessage(R.string.request_split_bill_confrmation)
			.setPositiveButton(R.string.yes) { _, _ -> presenter.confirmRequest() }
			.setNegativeButton(R.string.no, null)
			.setCancelable(false)
			.show()
	}
	
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Only permission results for the picker's own request are forwarded.
		if (imagePicker.isOwnRequest(requestCode)) {
			imagePicker.handlePermissionsResult(requestCode, permissions, grantResults)
		}
	}
	
	override fun showLoading() {
		adapter.setLoading(true)
		adapter.notifyDataSetChanged()
	}
	
	override fun hideLoading() {
		// Ending the loading state also clears any image path, while setImagePath clears loading
		// but keeps the new path.
		adapter.setImagePath(null)
		adapter.setLoading(false)
		adapter.notifyDataSetChanged()
	}
	
	override fun onResume() {
		super.onResume()
		presenter.attachView(this)
		presenter.attachRouter(this)
	}
	
	override fun onPause() {
		super.onPause()
		presenter.detachView(this)
		// Detached in onPause, so no callbacks arrive while the screen is paused.
		presenter.detachRouter(this)
	}
	
	override fun showMaximumAmountError() {
		DialogHelper.showError(this, ErrorMessage.MAXIMUM_AMOUNT_SPLIT_BILL)
	}
	
	override fun hideRequestButton() {
		amendAmountRequestButton.visibility = View.GONE
		// The button is swapped for a progress view; showRequestButton reverses this when the
		// presenter calls postShowRequestButton.
		KeyboardUtils.showProgress(splitBillProgress, amendAmountRecycler)
	}
	
	fun showRequestButton() {
		amendAmountRequestButton.visibility = View.VISIBLE
		KeyboardUtils.hideProgress(splitBillProgress, amendAmountRecycler)
	}
	
	override fun hideKeyboard() {
		// Falls back to the root view when nothing has focus.
		KeyboardUtils.hideKeyboard(currentFocus ?: amendAmountRoot)
	}
	
	override fun postShowRequestButton(delay: Long) {
		// Posted on the root view, so the button returns after delay milliseconds.
		amendAmountRoot.postDelayed({ showRequestButton() }, delay)
	}
	
	override fun showError(message: Int) {
		DialogUtils.showErrorDialog(this, getString(message))
	}
	
	override fun openSplitBillResult(success: Boolean) {
		if (success) {
			SplitBillResultActivity.launchSuccess(this)
		} else {
			SplitBillResultActivity.launchFailure(this)
		}
	}
	
	override fun setImagePath(imagePath: String) {
		adapter.setLoading(false)
		adapter.setImagePath(imagePath)
		adapter.notifyDataSetChanged()
	}
	
	companion object {
	}
}
