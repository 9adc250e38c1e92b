/*
 * Shows a paged, pull-to-refresh list of activity items, handing loading, filtering, hiding and
 * item selection to an injected presenter. The presenter calls back through the view callbacks to
 * draw items, empty, loading and error states and confirmation dialogs, and through the router
 * methods to open detail, trip, remittance and Flutter screens. Attaching to the window wires the
 * adapter, decorations and scroll listeners and registers this view with the presenter; detaching
 * undoes the listeners and registration. The attached and loaded flags decide when a load request
 * actually reaches the presenter.
 */
package com.telsalia.bigpay.ui.main.transactionhistory

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.models.recentactivity.ActivityItemDb
import com.telsalia.bigpay.model.network.models.recentactivity.EndTripParams
import com.telsalia.bigpay.model.network.models.recentactivity.LockedRemittanceTransactionItem
import com.telsalia.bigpay.model.network.response.CategoryGroup
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.model.network.response.Transaction
import com.telsalia.bigpay.model.network.response.TransactionActivity
import com.telsalia.bigpay.ui.main.transactiondetail.lockedtranaction.LockedTransactionDetailsActivity
import com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionDetailActivity
import com.telsalia.bigpay.ui.main.transactionduitraya.FestivalRevealedActivity
import com.telsalia.bigpay.ui.p2pgif.ShowP2PGifActivity
import com.telsalia.bigpay.ui.payment.remittances.amount.RemittanceAmountActivity
import com.telsalia.bigpay.ui.payment.remittances.recipientdetails.RecipientDetailsActivity
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import com.telsalia.bigpay.ui.tripsummary.TripSummaryActivity
import com.telsalia.bigpay.widgets.LayoutItemDecoration
import com.telsalia.bigpay.widgets.PaginationScrollListener
import com.telsalia.bigpay.widgets.AnalyticsClickListener
import cq.ActivityActionListener
import cq.PendingRequestAction
import cq.TransactionHistoryAdapter
import analytics.AppNavigator as AnalyticsManager
import analytics.AnalyticsScreen2
import fn.FlutterTransactionArgs
import jn.Festival
import lm.BaseRefreshView
import nq.ProgressListener
import pv.ProgressDialogFactory
import pv.ResourceStrings
import pv.ScrollControlListener
import pv.ScrollUtils
import pv.ToastUtils
import sn.LocalCountry
import sn.Recipient
import sv.GestureType
import sv.Navigator
import tq.DividerDecoration
import tq.TransactionHistoryPresenter
import vr.ConfirmDialogHelper
import vr.MainDestinations
import aq.MonthDate
import t1.PagedResult
import logging.Logger2
import java.util.Date
import javax.inject.Inject

/**
 * The presenter drives both display and navigation through this one object, as it serves as view
 * callbacks, router, pagination callback and progress listener together.
 */
class TransactionHistoryView(context: Context, attrs: AttributeSet) : BaseRefreshView(context, attrs),
        TransactionHistoryViewCallbacks,
        PaginationScrollListener.PaginationCallback, TransactionHistoryRouter, ProgressListener {

    /**
     * Filled by the app component in init; the adapter's listener and the refresh listener only
     * reach it when they fire, after injection.
     */
    @Inject
    lateinit var presenter: TransactionHistoryPresenter

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Kept so the same instance can be removed on detach, since a new one is added on every
     * attach.
     */
    private var scrollListener: PaginationScrollListener? = null

    private var scrollControlListener: ScrollControlListener? = null

    private var analyticsScrollListener: AnalyticsClickListener? = null

    /**
     * Set only between attach and detach; loadData uses it to decide whether to call the
     * presenter.
     */
    private var attached: Boolean = false
    /**
     * Set by loadData and cleared by resetAndReload; attach loads only while it is false.
     */
    private var loaded: Boolean = false

    private val adapter: TransactionHistoryAdapter

    private val recyclerView: RecyclerView?
    private val errorMessageView: TextView?

    private var progressDialog: Dialog? = null

    /**
     * When true, opening a transaction, a Flutter transaction or a locked remittance also finishes
     * the current flow afterwards.
     */
    private var analyticPageFlow = false



    init {
        // The layout must be inflated before the findViewById calls below can find the list and
        // message views.
        LayoutInflater.from(context).inflate(R.layout.view_transaction_history, this)
        BigPayApp.appComponent(context).inject(this)

        // A pull-to-refresh goes straight to presenter.refresh through reloadTransactions.
        setOnRefreshListener { reloadTransactions() }

        recyclerView = findViewById(R.id.recyclerView)
        errorMessageView = findViewById(R.id.errorMessageView)

        // Row actions are mapped to presenter calls: HIDE and UNHIDE set the hidden state to true
        // or false, UNHIDE_LOCKED calls the locked variant with false and true, and any other
        // action is only logged.
        adapter = TransactionHistoryAdapter(context, object : ActivityActionListener {
            override fun onMonthlySummaryClick(date: Date) {
                log.d("Monthly summary is not supported by TransactionHistoryView!")
            }

            override fun onPendingRequestAction(action: PendingRequestAction, item: ActivityItemDb) {
                when (action) {
                    PendingRequestAction.HIDE -> presenter.changeHiddenState(item, true)
                    PendingRequestAction.UNHIDE -> presenter.changeHiddenState(item, false)
                    PendingRequestAction.UNHIDE_LOCKED -> presenter.changeLockedHiddenState(item, false, true)
                    else -> log.d("$action operation is not supported by TransactionHistoryView")
                }
            }

            override fun onItemClick(item: ActivityItemDb) {
                presenter.onItemSelected(item)
            }
        })
    }

    /**
     * Decorations are added on the first attach only. Scroll listeners are added on every attach
     * and removed on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true

        // A fresh progress dialog is made on each attach, so a dialog cancelled on detach is not
        // reused.
        progressDialog = ProgressDialogFactory.create(context)

        val dividerDecoration = DividerDecoration(context, R.color.pale_grey_E9EBEE, R.dimen.size_0_5).also {
            it.setMargin(resources, R.dimen.margin_16)
        }

        recyclerView?.apply {
            // The count check keeps re-attaching from stacking a second divider and layout
            // decoration onto the list.
            if (itemDecorationCount == 0) {
                addItemDecoration(dividerDecoration)
                addItemDecoration(LayoutItemDecoration(context, R.layout.transaction_divider_item))
            }
            adapter = this@TransactionHistoryView.adapter
            layoutManager = LinearLayoutManager(context)
            // The analytics listener is stored so onDetachedFromWindow can remove it.
            addOnScrollListener(AnalyticsClickListener(analyticsManager, AnalyticsScreen2.TRANSACTION_LIST).also { analyticsScrollListener = it })
        }
        // Pagination triggers with a threshold of 10 items
        val listener = PaginationScrollListener(this, 10)
        scrollListener = listener
        recyclerView?.addOnScrollListener(listener)

        // Skipped in the layout editor's preview, where no presenter exists.
        if (!isInEditMode) {
            presenter.attachView(this)
            presenter.attachRouter(this)
        }

        // A first attach, or an attach after resetAndReload, starts loading; later attaches keep
        // the current list.
        if (!loaded) {
            loadData()
        }

        postScrollControl()
    }

    override fun onDetachedFromWindow() {
        // Unregistering first stops presenter callbacks from reaching a view that is leaving the
        // window.
        presenter.detachView(this)
        presenter.detachRouter(this)
        attached = false
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        analyticsScrollListener?.let { recyclerView?.removeOnScrollListener(it) }

        super.onDetachedFromWindow()

        // A dialog still showing is cancelled so it does not stay on screen after the view is
        // gone.
        if (progressDialog?.isShowing == true) {
            progressDialog?.cancel()
        }
    }

    override fun showItems(items: PagedResult<ActivityItemDb>) {
        adapter.submitList(items)
        errorMessageView?.visibility = View.GONE
    }

    override fun showNoTransactions() {
        // While the refresh spinner runs, the empty message is held back, so it does not flash
        // before the load ends.
        if (!isRefreshing) {
            errorMessageView?.setText(R.string.no_transactions)
            errorMessageView?.visibility = View.VISIBLE
        }
    }

    override fun showLoading() {
        errorMessageView?.visibility = View.GONE
        isRefreshing = true
    }

    override fun showNoResults() {
        // Only the text changes; whether the message shows depends on the visibility set by other
        // calls.
        errorMessageView?.setText(R.string.no_results_found)
    }

    override fun showHideConfirmation() {
        // The dialog can't be dismissed by tapping outside; only Yes reaches the presenter, and No
        // just closes it.
        AlertDialog.Builder(context)
                .setMessage(R.string.hide_transaction_confirm)
                .setPositiveButton(R.string.yes) { _, _ ->
                    presenter.onHideConfirmed(true)
                }
                .setNegativeButton(R.string.no, null)
                .setCancelable(false)
                .show()
    }

    override fun showUnhideConfirmation() {
        AlertDialog.Builder(context)
                .setMessage(R.string.unhide_transaction_confirm)
                .setPositiveButton(R.string.yes) { _, _ ->
                    presenter.onHideConfirmed(false)
                }
                .setNegativeButton(R.string.no, null)
                .setCancelable(false)
                .show()
    }

    /**
     * Opens the terms details for the bank transfer path with its localized title.
     */
    override fun goBack() = TcDetailsActivity.launch(context, TcDetailsData.withTCPath(ResourceStrings.getString(this, R.string.tc_banktransfer), "banktransfer"))

    override fun retry() {
        reloadTransactions()
    }

    /** The end of the loaded rows is near: the next page is loaded. */
    override fun onEmptyHook() = loadData()

    /**
     * Intentionally empty: no action is taken for an empty list here.
     */
    override fun onEmptyAction() {
    }

    override fun onListEmpty() {
        // The spinner appears only when no rows are loaded, so a list that already has rows is not
        // covered by it.
        if (adapter.itemCount == 0) {
            showLoading()
        }
    }

    override fun getServerErrorMessage(): String {
        return resources.getString(R.string.failed_to_load_transactions)
    }

    override fun navigateByGesture(gestureType: GestureType) {
        Navigator.handleGesture(context, gestureType)
    }

    override fun hideRefreshing() {
        isRefreshing = false
    }

    override fun showCountyUnavailableAlert() {
        // The cast throws if the hosting context is not a FragmentActivity; the same holds for
        // showForeignWorkerUnavailable.
        MainDestinations.show(context as FragmentActivity, MainDestinations.MainDestination.REMITTANCE_COUNTY_UNAVAILABLE_ALERT)
    }

    override fun showRemittanceUnavailableMessage() {
        val string = resources.getString(R.string.remittance_arent_available)
        ToastUtils.showToast(context, string)
    }

    override fun setHiddenTransactionFlow(hidden: Boolean) {
        adapter.setHiddenTransactionFlow(hidden)
    }

    override fun openTransaction(transaction: Transaction, homePageFlow: Boolean, hiddenTransactionFlow: Boolean) {
        // A festival money gift not yet revealed (its label) opens its reveal first.
        val festival = when {
            transaction.isUnrevealedCNYTransaction() -> Festival.ANG_PAO
            transaction.isUnrevealedDuitRayaTransaction() -> Festival.DUIT_RAYA
            else -> null
        }
        when {
            festival != null -> FestivalRevealedActivity.start(context, transaction, festival)
            // A friend's money with a GIF not yet shown (its label, with P2P_GIF on) opens its GIF pop-up.
            transaction.isUnshownP2pTransactionWithGif -> ShowP2PGifActivity.start(context, transaction.id)
            else -> TransactionDetailActivity.start(context, transaction, this, homePageFlow, hiddenTransactionFlow)
        }
        // In analytic page flow the list's flow is finished once the next screen has been started.
        if (analyticPageFlow) {
            closeFlow()
        }
    }

    fun reloadTransactions() {
        presenter.refresh()
    }

    fun loadWithMode(mode: TransactionHistoryPresenter.HistoryViewMode) {
        presenter.changeMode(mode)
    }

    fun loadMonth(category: CategoryGroup, monthDate: MonthDate) {
        presenter.filterByMonth(category, monthDate)
    }

    fun loadEndTrip(category: CategoryGroup, params: EndTripParams) {
        presenter.filterByEndTrip(category, params)
    }

    fun loadData() {
        loaded = true

        // Called before attach, this only marks the data as loaded and does not call the
        // presenter.
        if (!attached) {
            return
        }
        presenter.loadTransactions()
    }

    fun resetAndReload() {
        // Clearing loaded lets the next attach call loadData again.
        loaded = false
        presenter.reset()
    }

    fun closeFlow() = Navigator.finishFlow(context)

    fun setAnalyticPageFlow(enabled: Boolean) {
        analyticPageFlow = enabled
    }

    fun setScrollControlListener(scrollControlListener: ScrollControlListener) {
        this.scrollControlListener = scrollControlListener
    }

    private fun postScrollControl() {
        // The 5 ms delay lets the list finish its attach first; scrollControlListener is read when
        // the task runs, so a listener set before then is used.
        postDelayed({
            recyclerView?.let { ScrollUtils.attachScrollControl(it, scrollControlListener) }
        }, 5L)
    }

    override fun openFilter(recipient: Recipient) {
        RemittanceAmountActivity.startWithRecipient(context, recipient, true, true)
    }

    override fun setProgressVisibility(isVisible: Boolean) {
        // Without a window, a dialog cannot be shown, so the call is ignored.
        if (!isAttachedToWindow) {
            return
        }

        progressDialog?.let {
            if (isVisible) {
                it.show()
                // The content view is hidden while the dialog is up and shown again once it is
                // dismissed.
                findViewById<View>(R.id.content)?.visibility = GONE
            } else {
                it.dismiss()
                findViewById<View>(R.id.content)?.visibility = View.VISIBLE
            }
        }
    }

    override fun openFlutterTransaction(transactionActivity: TransactionActivity, isCurrentRemittanceLimitZero: Boolean) {
        // Without an Activity context nothing is started, yet the analytic flow below may still
        // close.
        val activity = context as? Activity

        activity?.let {
            FlutterBPActivity.startForResultWithScreen(activity,
                    FlutterTransactionArgs(
                            transactionActivity,
                            !isCurrentRemittanceLimitZero
                    ),
                    1343
            )
        }

        if (analyticPageFlow) {
            closeFlow()
        }
    }

    /** A recent trip of the activity list: its summary. */
    override fun openTrip(timeStamp: Date, endTripParams: EndTripParams) = TripSummaryActivity.start(context, timeStamp, endTripParams)

    override fun showItem(localCountry: LocalCountry, recipient: Recipient) {
        RecipientDetailsActivity.startLocalWithRecipient(context, localCountry, recipient, true, true)
    }

    override fun showRemittanceUnavailable() {
        val string = resources.getString(R.string.remittance_arent_available)
        ToastUtils.showToast(context, string)
    }

    override fun showLockedRemittance(transaction: LockedRemittanceTransactionItem, recipient: Recipient, isSenderFromVenezuela: Boolean) {
        // This view is passed to the details screen as well.
        LockedTransactionDetailsActivity.start(context, transaction, recipient, isSenderFromVenezuela, this)

        if (analyticPageFlow) {
            closeFlow()
        }
    }

    override fun showForeignWorkerUnavailable() {
        val dialog = MainDestinations.show(context as FragmentActivity, MainDestinations.MainDestination.LOCAL_REMITTANCE_COUNTY_UNAVAILABLE_FOR_FOREIGN_WORKER)
        // The dialog's buttons are routed through a DialogCallback tied to this view.
        dialog.setListener(DialogCallback(dialog, this))
    }

    /**
     * Confirm dismisses the dialog and tells the presenter the foreign worker prompt was accepted;
     * cancel only dismisses.
     */
    class DialogCallback(
            private val dialog: MainDestinations,
            private val view: TransactionHistoryView
    ) : ConfirmDialogHelper.ConfirmDialogListener {

        override fun onConfirm() {
            dialog.dismissDialog()
            view.presenter.onForeignWorkerConfirmed()
        }

        override fun onCancel() {
            dialog.dismissDialog()
        }
    }

    /** A detail opened from the list closed: the list shows what changed there. */
    override fun onTransactionDetailClosed() = reloadTransactions()

    companion object {
        private val log = Logger2
    }

}
