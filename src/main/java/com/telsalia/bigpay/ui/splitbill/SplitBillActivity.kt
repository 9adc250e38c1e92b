/*
 * Runs the whole split-bill flow inside one placeholder container. onCreate reads the launch
 * extras and either hands a saved receipt to presenter.loadReceipt or starts a new flow with
 * presenter.start. The presenter then chooses the stage: it calls the view callbacks, each of
 * which swaps the fragment in the placeholder, and it uses the router to open the result screen or
 * close. The presenter is attached in onStart and detached in onStop, so these calls only reach a
 * started activity. Fragment callbacks for the submitted amount, picked friends and amended model
 * go straight back to the presenter.
 */
package com.telsalia.bigpay.ui.splitbill

import amend.AmendAmountFragment
import amend.AmendModel
import amend.FriendSelectionListener
import amount.AmountFragment
import amount.ScreenNamed
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import billflow.SplitBillPresenter
import billflow.SplitBillStage
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.ui.recipients.friends.FriendPickMode
import com.telsalia.bigpay.ui.recipients.friends.FriendPickerListener
import com.telsalia.bigpay.ui.recipients.friends.FriendsPickerFragment
import com.telsalia.bigpay.ui.splitbill.result.SplitBillResultActivity
import di.ActivityComponent
import bo.Friend
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_split_bill_placeholder.*
import receipt.SplitBillReceiptData
import receipt.SplitBillReceiptFragment
import toolbar.ToolbarHelper
import pv.ResourceResolver

class SplitBillActivity : BaseActivity(), SplitBillViewCallbacks, SplitBillRouter, ScreenNamed, FriendPickerListener, FriendSelectionListener {
	/**
	 * Filled through injectComponent; onCreate calls the presenter, so it must be injected by
	 * then.
	 */
	@Inject
	lateinit var presenter: SplitBillPresenter
	/**
	 * Extras are read lazily on first use; with no amount extra, as in a receipt launch, this is
	 * 0.0.
	 */
	private val amount by lazy { intent.getDoubleExtra(EXTRA_AMOUNT, 0.0) }
	private val merchant by lazy { intent.getStringExtra(EXTRA_MERCHANT) }
	/**
	 * True only for a non-null, non-empty merchant, so null and "" both give false.
	 */
	private val hasMerchant by lazy { intent.getStringExtra(EXTRA_MERCHANT)?.isNotEmpty() == true }
	private val merchantLogo by lazy { intent.getStringExtra(EXTRA_MERCHANT_LOGO) }
	private val transRefNumber by lazy { intent.getStringExtra(EXTRA_TRANS_REF_NUM) }
	private val origId by lazy { intent.getStringExtra(EXTRA_ORIG_ID) }
	/**
	 * Cast to a nullable type, so a missing extra yields null instead of a cast failure.
	 */
	private val transactionType by lazy { intent.getSerializableExtra(EXTRA_TRANSACTION_TYPE) as Transaction.TransactionType? }
	/**
	 * Set in onCreate and passed to the receipt fragment.
	 */
	private var fromTransactionDetails = false
	
	companion object {
		private const val EXTRA_AMOUNT = "sb_amount"
		private const val EXTRA_MERCHANT = "sb_merchant"
		private const val EXTRA_MERCHANT_LOGO = "sb_merchant_logo"
		private const val EXTRA_TRANS_REF_NUM = "sb_trans_ref_number"
		private const val EXTRA_IS_FROM_TRANSACTION_DETAILS = "sb_is_from_transaction_details"
		private const val EXTRA_RECEIPT = "sb_receipt"
		private const val EXTRA_ORIG_ID = "sb_orig_id"
		private const val EXTRA_TRANSACTION_TYPE = "sb_trans_type"
		
		/**
		 * Null arguments are still put as extras and read back as null.
		 */
		fun start(context: Context,
			amount: Double = 0.0,
			merchant: String? = null,
			merchantLogo: String? = null,
			transRefNumber: String? = null,
			fromTransactionDetails: Boolean = false,
			origId: String? = null,
			transactionType: Transaction.TransactionType? = null)
		{
			context.startActivity(
				Intent(context, SplitBillActivity::class.java)
					.putExtra(EXTRA_AMOUNT, amount)
					.putExtra(EXTRA_MERCHANT, merchant)
					.putExtra(EXTRA_MERCHANT_LOGO, merchantLogo)
					.putExtra(EXTRA_TRANS_REF_NUM, transRefNumber)
					.putExtra(EXTRA_IS_FROM_TRANSACTION_DETAILS, fromTransactionDetails)
					.putExtra(EXTRA_ORIG_ID, origId)
					.putExtra(EXTRA_TRANSACTION_TYPE, transactionType)
			)
		}
		
		/**
		 * A receipt launch always marks the screen as coming from transaction details and carries
		 * no amount extras, so onCreate takes the receipt branch.
		 */
		fun startWithReceipt(context: Context, model: SplitBillReceiptData) {
			context.startActivity(
				Intent(context, SplitBillActivity::class.java)
					.putExtra(EXTRA_RECEIPT, model)
					.putExtra(EXTRA_IS_FROM_TRANSACTION_DETAILS, true)
			)
		}
	}
	
	override fun injectComponent(component: ActivityComponent) {
		component.injectSplitBill(this)
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ToolbarHelper.prepare(this)
		setContentView(R.layout.activity_split_bill_placeholder)
		ToolbarHelper.setVisibility(fragmentPlaceholder, 0)
		ToolbarHelper.setTouchEnabled(fragmentPlaceholder, true)
		setNavigationEnabled(true)
		// Read before the presenter runs, since showReceiptFragment passes this flag on.
		fromTransactionDetails = intent.getBooleanExtra(EXTRA_IS_FROM_TRANSACTION_DETAILS, false)
		// A receipt extra takes precedence over the amount and merchant extras.
		if (intent.hasExtra(EXTRA_RECEIPT)) {
			presenter.loadReceipt(intent.getSerializableExtra(EXTRA_RECEIPT) as SplitBillReceiptData)
		} else {
			// The logo goes through ResourceResolver only when present; a null logo stays null.
			presenter.start(amount, merchant, merchantLogo?.let { ResourceResolver.resolve(this, it) }, transRefNumber, hasMerchant, origId, transactionType)
		}
	}
	
	override fun onStart() {
		super.onStart()
		presenter.attachView(this)
		presenter.attachRouter(this)
	}
	
	override fun onStop() {
		// Detached before super.onStop, so the presenter stops calling into a stopping view.
		presenter.detachView(this)
		presenter.detachRouter(this)
		super.onStop()
	}
	
	override fun openResult() {
		// The router result always opens the failure form of the result screen.
		SplitBillResultActivity.launchFailure(this)
	}
	
	override fun showReceiptFragment(model: SplitBillReceiptData) {
		// Every stage uses replace on the same placeholder, so only one stage fragment is shown at
		// a time.
		supportFragmentManager
			.beginTransaction()
			.replace(R.id.fragmentPlaceholder, SplitBillReceiptFragment.newInstance(model, fromTransactionDetails), "receipt_fragment")
			.commit()
	}
	
	override fun showFriends(friends: List<Friend>) {
		// Picked friends are not displayed here; they go back to the presenter.
		presenter.onFriendsSelected(friends)
	}
	
	override fun showPickContacts(list: ArrayList<Friend>?) {
		// A null list opens the picker with nothing preselected; otherwise the list is passed in.
		val fragment = if (list == null) {
			FriendsPickerFragment.newInstance(this, FriendPickMode.PICK_MULTIPLE_FRIENDS)
		} else {
			FriendsPickerFragment.newInstance(this, FriendPickMode.PICK_MULTIPLE_FRIENDS, list)
		}
		supportFragmentManager
			.beginTransaction()
			.replace(R.id.fragmentPlaceholder, fragment, "pick_contacts_fragment")
			.commit()
	}
	
	override fun close() {
		finish()
	}
	
	override fun submitAmount(amount: Double, merchant: String) {
		presenter.submitAmount(amount, merchant)
	}
	
	override fun onAmendModel(model: AmendModel) {
		presenter.onAmendModel(model)
	}
	
	override fun showStage(stage: SplitBillStage) {
		// A stage change only reports the stage target to analytics.
		analytics.trackScreen(stage.target, SplitBillActivity::class.simpleName)
	}
	
	override fun showAmountFragment(amount: Double, merchant: String?, merchantLogo: String?, fromTransactionDetails: Boolean) {
		supportFragmentManager
			.beginTransaction()
			.replace(R.id.fragmentPlaceholder, AmountFragment.newInstance(this, amount, merchant, fromTransactionDetails), "amount_fragment")
			.commit()
	}
	
	override fun showAmendAmountFragment(model: AmendModel) {
		supportFragmentManager
			.beginTransaction()
			.replace(R.id.fragmentPlaceholder, AmendAmountFragment.newInstance(model), "amend_amount_fragment")
			.commit()
	}
	
	override fun onBackPressed() {
		// super is not called, so back never finishes the activity directly; finishing happens
		// only through close().
		presenter.backPressed()
	}
	
	override fun getScreenName(): String {
		return ""
	}
}
