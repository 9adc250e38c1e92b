/*
 * Runs the person-to-person payment flow inside one container view. It replaces the container with
 * one fragment at a time (pay form, passcode, in-progress, success or bill success) as the
 * injected presenter calls the router and view-callback methods this activity implements. The
 * Launcher methods pack the friend, a mode name and an optional event into the intent, and
 * onCreate hands them to the presenter before any screen is shown. The presenter is attached in
 * onStart and detached in onStop. Every fragment swap goes through commitTransaction, and the
 * window background is recoloured to suit whichever fragment ends up on top.
 */
package com.telsalia.bigpay.ui.payment.p2p

import com.telsalia.bigpay.ui.transactionlimit.TransactionLimitErrorActivity
import jn.AmountError
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.telsalia.bigpay.model.network.request.PayData
import pay.PayFragment
import pay.PayRequest
import pay.RemittanceTransfer
import bo.Friend
import bo.FriendItem
import paymentprogress.PaymentInProgressFragment
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import com.telsalia.bigpay.model.network.models.CurrentEvent
import com.telsalia.bigpay.ui.payment.confirmation.PayConfirmationActivity
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.ui.splitbill.result.SplitBillResultActivity
import screenshot.ScreenshotBlockable
import billsuccess.BillSuccessFragment
import di.ActivityComponent
import success.SuccessFragment
import progress.ProgressFragment
import `in`.Passcode
import java.math.BigDecimal
import base.BaseActivity
import toolbar.ToolbarHelper
import delegates.RetainedLazy
import navigation.LinkSuccessResult
import navigation.Navigator
import p2pflow.P2PDetails
import p2pflow.P2PFragment
import p2pflow.P2PMode
import p2pflow.P2PPresenter
import p2pflow.P2PScreen
import passcodescreen.PasscodeFragment

class P2PActivity : BaseActivity(), P2PRouter, P2PViewCallbacks,
        RemittanceTransfer, ScreenshotBlockable, P2PScreen {
    /**
     * Injected through injectComponent. Every screen change and user action in this activity is
     * forwarded to it.
     */
    @field:javax.inject.Inject lateinit var presenter: P2PPresenter

    companion object Launcher {
        /**
         * Opens the flow for an existing friend. The mode travels as its enum name and is turned
         * back with P2PMode.valueOf in onCreate, so the name must match a constant. The event may
         * be null.
         */
        fun start(
            context: Context,
            bigPayFriend: FriendItem,
            initialMode: P2PMode = P2PMode.SEND_MONEY,
            event: CurrentEvent? = null
        ) {
            val intent = Intent(context, P2PActivity::class.java)
            intent.putExtra(
                    "friend", bigPayFriend)
            intent.putExtra(
                    "initial_mode", initialMode.name)
            intent.putExtra(
                    "special_event_key", event)
            context.startActivity(intent)
        }

        /**
         * Opens the flow to approve a money request. It builds a FriendItem with an empty first
         * field plus the Friend's display name and user id. The hard-coded mode string must stay
         * equal to a P2PMode constant name, or valueOf in onCreate throws. No event extra is
         * written, so specialEvent is null for this path.
         */
        fun startRequestApproval(
            context: Context,
            origId: String,
            bigPayFriend: Friend
        ) {
            val intent = Intent(context, P2PActivity::class.java)
            intent.putExtra(
                    "friend", FriendItem("", bigPayFriend.displayName, bigPayFriend.userId))
            intent.putExtra(
                    "origId", origId)
            intent.putExtra(
                    "initial_mode", "REQUEST_MONEY_APPROVE")
            context.startActivity(intent)
        }
    }

    /**
     * Computed lazily through RetainedLazy from the intent extra. It is null when the launcher
     * passed no event.
     */
    private val specialEvent: CurrentEvent? by RetainedLazy {
        intent.getSerializableExtra(
                "special_event_key") as CurrentEvent?
    }

    override fun getScreenName() = P2PActivity::class.java.simpleName

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Attaching here and detaching in onStop, in reverse order, ties the presenter's link to this
     * activity to the period between the two calls.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachRouter(this)
        presenter.attachViewCallbacks(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachViewCallbacks(this)
        presenter.detachRouter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides in from the bottom; finish plays the matching slide-out.
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top)
        ToolbarHelper.setup(this)
        // The layout supplies content_wrapper_framelayout, the single container that every
        // fragment transaction below replaces.
        setContentView(R.layout.activity_p2p_placeholder)

        // The cast and the !! rely on the extras written by the Launcher methods. An intent built
        // without them ends in an exception here.
        presenter.setFriend(intent.getSerializableExtra("friend") as FriendItem)
        presenter.setInitialMode(P2PMode.valueOf(intent.getStringExtra("initial_mode")!!))
        presenter.setSpecialEvent(specialEvent)
        // Only startRequestApproval writes origId, so the presenter receives it only on that path.
        intent.getStringExtra("origId")?.let {
            presenter.setOrigId(it)
        }

        setNavigationEnabled(true)
        // Lets popping the back stack also reset the window background.
        registerBackStackListener()
    }

    /**
     * Builds the pay state through the presenter and recolours the window only once the replace
     * has been committed, via runOnCommit. The enter animation is 0 when animated is true and a
     * fade-in otherwise. PayFragment also receives the flag and whether a passcode is required.
     */
    override fun showPayFragment(details: P2PDetails.PaymentDetails, animated: Boolean) {
        val animation = if (animated) 0 else android.R.anim.fade_in
        val state = presenter.toPayState(details)
        val fragment = PayFragment.newInstance(this, state, animated, details.passcodeRequired)
        val transaction = supportFragmentManager.beginTransaction()
                .setCustomAnimations(animation, 0)
                .replace(R.id.content_wrapper_framelayout, fragment, "pay_fragment")
                .runOnCommit {
                    applyFragmentBackground(fragment)
                }
        commitTransaction(transaction)
    }

    /**
     * Unlike showPayFragment, the background here is applied before the commit rather than in
     * runOnCommit.
     */
    override fun showPasscodeFragment(details: P2PDetails.PasscodeDetails) {
        val fragment = PasscodeFragment.newInstance(details.mode)
        applyFragmentBackground(fragment)
        val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.content_wrapper_framelayout, fragment, "passcode_fragment")
        commitTransaction(transaction)
    }

    /**
     * Picks the fragment under a ProgressFragment overlay, the same way commitTransaction does,
     * and acts only if that fragment is the in-progress screen. For example, fragments
     * [PaymentInProgressFragment, ProgressFragment] give the in-progress screen as target, while
     * [PayFragment] alone does nothing. On a match it starts finishProgress with the result,
     * passing onProgressFinished as its callback, then calls onPaymentInProgress straight away.
     */
    override fun showPaymentProgress(success: Boolean) {
        val manager = supportFragmentManager
        val fragments = manager.fragments
        var target = fragments.last()
        if (fragments.last() is ProgressFragment && fragments.size > 1) {
            target = fragments[fragments.lastIndex - 1]
        }

        if (target is PaymentInProgressFragment) {
            target.finishProgress(success) {
                presenter.onProgressFinished()
            }
            presenter.onPaymentInProgress()
        }
    }

    /**
     * Zero animations, so the in-progress screen replaces the previous one without a transition.
     */
    override fun showPaymentInProgress(details: P2PDetails.InProgressDetails) {
        val fragment = PaymentInProgressFragment.newInstance(details.amount, details.friend)
        applyFragmentBackground(fragment)
        val transaction = supportFragmentManager.beginTransaction()
                .setCustomAnimations(0, 0)
                .replace(R.id.content_wrapper_framelayout, fragment, "payment_in_progress")
        commitTransaction(transaction)
    }

    /**
     * Uses the same tag as showSuccessWithBill, so either success screen can be found under one
     * tag.
     */
    override fun showSuccessFragment(details: P2PDetails.SuccessDetails) {
        val fragment = SuccessFragment.newInstance(details.amount, details.friend)
        val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.content_wrapper_framelayout, fragment, "succes_fragment")
                .runOnCommit { applyFragmentBackground(fragment) }
        commitTransaction(transaction)
    }

    /**
     * Adds the presenter's payment mode and the event from the details to the bill success screen.
     * The background is set before the commit.
     */
    override fun showSuccessWithBill(details: P2PDetails.SuccessDetails) {
        val fragment =
                BillSuccessFragment.newInstance(
                        details.amount,
                        details.friend,
                        presenter.getPaymentMode(),
                        details.event
                )
        applyFragmentBackground(fragment)

        val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.content_wrapper_framelayout, fragment, "succes_fragment")
        commitTransaction(transaction)
    }

    override fun onPayCancelled() {
        presenter.onPayCancelled()
    }

    /**
     * Banner and dialog display are handed to Navigator with this activity as host.
     */
    override fun showStatusBanner(status: LinkSuccessResult) {
        Navigator.showBanner(this, status)
    }

    override fun showStatusDialog(status: LinkSuccessResult) {
        Navigator.showDialog(this, status)
    }

    override fun hideStatusBanner() {
        Navigator.hideBanner(this)
    }

    override fun hideStatusDialog() {
        Navigator.hideDialog(this)
    }

    /**
     * Every exit, closeScreen included, plays the slide-out to the bottom.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.abc_slide_out_bottom)
    }

    /**
     * Back is routed by the fragment in the container. PayFragment gets the chance to handle it
     * and reaches the presenter through its handler. The in-progress screen ignores back entirely.
     * Any other fragment goes straight to the presenter. super.onBackPressed is never called, so
     * closing is left to the presenter.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content_wrapper_framelayout)
        if (fragment is PayFragment) {
            fragment.handleBack { presenter.onBackPressed() }
        } else if (fragment is PaymentInProgressFragment) {
            return
        } else {
            presenter.onBackPressed()
        }
    }

    /**
     * Only the confirmed flag is used here; the passcode and the biometric flag are not forwarded.
     */
    override fun onPasscodeEntered(passcode: Passcode, fromBiometric: Boolean,confirmed: Boolean) {
        if (confirmed) {
            presenter.onPasscodeConfirmed()
        } else {
            presenter.onPasscodeCancelled()
        }
    }

    /**
     * Merges the fragment's request with the presenter's selected friend and the intent's special
     * event into PaymentDetails before submitting.
     */
    override fun onPayRequested(payData: PayRequest) {
        val mode = payData.mode
        val amount = payData.amount
        val note = payData.note
        val reference = payData.reference
        val memo = payData.memo
        val friend = presenter.getSelectedFriend()
        val event = specialEvent
        presenter.submitPayment(
                        P2PDetails.PaymentDetails(
                        amount, note, reference, memo, friend, mode, event
                )
        )
    }

    override fun getPayData(amount: BigDecimal): PayData? {
        return null
    }

    /**
     * Passes the friend currently selected in the presenter along with the amount.
     */
    override fun openTopUp(amount: Double) {
        TopUpActivity.startToPayFriend(this, presenter.getSelectedFriend(), amount)
    }

    override fun openSplitBillResult() {
        SplitBillResultActivity.Launcher.launchSuccess(this)
    }

    override fun closeScreen() {
        finish()
    }

    override fun showTransactionLimitError(error: AmountError) {
        TransactionLimitErrorActivity.start(this, error)
    }

    /**
     * Only USER_P2P_LOCKED opens the send variant. Every other code, null included, opens the
     * success variant, each with the title and message chosen by the helpers below.
     */
    override fun openConfirmation(errorCode: ErrorCode?, friendItem: FriendItem) {
        if (errorCode == ErrorCode.USER_P2P_LOCKED) {
            PayConfirmationActivity.startP2PSend(
                    this,
                    getErrorTitle(errorCode),
                    getErrorMessage(errorCode),
                    friendItem
            )
        } else {
            PayConfirmationActivity.startP2PSuccess(
                    this,
                    getErrorTitle(errorCode),
                    getErrorMessage(errorCode),
                    friendItem
            )
        }
    }

    @JvmName("getP2PErrorMessage")
    private fun getErrorMessage(errorCode: ErrorCode?): String? {
        // The locked code gets a fixed string, and the card limit code uses its own localized
        // text. Anything else, null included, falls back to the generic cannot-be-processed
        // message.
        return when (errorCode) {
            ErrorCode.USER_P2P_LOCKED -> getString(R.string.notif_p2p_locked)
            ErrorCode.CARD_LIMIT_EXCEED -> errorCode.getLocalizedError(this)
            else -> getString(R.string.error_transaction_cant_be_processed)
        }
    }

    /**
     * The locked and card limit codes have fixed titles, and other codes use their localized
     * error. The elvis catches both a null code and a null localized text. For example, a null
     * errorCode makes errorCode?.getLocalizedError null, so default_error_title is returned.
     */
    private fun getErrorTitle(errorCode: ErrorCode?): String {
        return when (errorCode) {
            ErrorCode.USER_P2P_LOCKED ->
                getString(R.string.reached_admin_limit_bank_transfer_title_new)
            ErrorCode.CARD_LIMIT_EXCEED -> getString(R.string.try_again_tomorrow_title)
            else -> errorCode?.getLocalizedError(this)
        } ?: getString(R.string.default_error_title)
    }

    // Waits for the visible P2P fragment (skipping a progress overlay on top) before committing.
    private fun commitTransaction(transaction: FragmentTransaction) {
        val manager = supportFragmentManager
        val fragments = manager.fragments
        var target = fragments.last()
        // If a ProgressFragment sits on top of at least one other fragment, the one below it is
        // checked instead. A lone ProgressFragment is checked itself.
        if (fragments.last() is ProgressFragment && fragments.size > 1) {
            target = fragments[fragments.lastIndex - 1]
        }
        if (target is P2PFragment) {
            // commitNowAllowingStateLoss runs the transaction synchronously and does not throw
            // after state has been saved. For a P2PFragment target it is deferred through that
            // fragment's runWhenReady.
            target.runWhenReady {
                transaction.commitNowAllowingStateLoss()
            }
        } else {
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * Each P2P fragment reports through hasGradientBackground whether the window should show a
     * gradient.
     */
    private fun applyFragmentBackground(fragment: P2PFragment) {
        applyWindowBackground(fragment.hasGradientBackground())
    }

    /**
     * Gradient screens get the Chinese New Year gradient only for CNY2020 and the common gradient
     * otherwise. Non-gradient screens get plain white.
     */
    private fun applyWindowBackground(gradient: Boolean) {
        if (gradient) {
            if (specialEvent != null && specialEvent == CurrentEvent.CNY2020) {
                window.setBackgroundDrawableResource(R.drawable.china_new_year_gradient_background)
            } else {
                window.setBackgroundDrawableResource(R.drawable.common_gradient_background_new)
            }
        } else {
            window.setBackgroundDrawableResource(R.color.white_FFFFFF)
        }
    }

    /**
     * After each back stack change the last fragment decides the background. If it is not a
     * P2PFragment, the cast gives null and the window turns white.
     */
    private fun registerBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            val manager = supportFragmentManager
            val fragment = manager.fragments.last() as? P2PFragment
            applyWindowBackground(fragment?.hasGradientBackground() ?: false)
        }
    }
}
