/*
 * A horizontal "send money" strip that serves as both the view callbacks and the router for
 * HomeSendMoneyPresenter. loadItems asks the presenter to load, and the items come back through
 * showItems. Taps go to presenter.onItemClick, and the presenter then calls back one of this
 * class's methods: P2P transfer, referral rewards, fraud lock, balance, help, or a message. On
 * attach, the view gives the presenter an ActivityContext built from its context and registers
 * itself, and it leaves the presenter on detach.
 */
package com.telsalia.bigpay.ui.main.homeheader.sendmoney

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bo.Friend
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.fraudlock.FraudLockActivity
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import com.telsalia.bigpay.ui.settings.referralrewards.ReferralRewardsActivity
import com.telsalia.bigpay.widgets.AnalyticsClickListener
import decoration.SendMoneyItemDecoration
import permissions.ActivityContext
import analytics.AnalyticsManager
import analytics.AnalyticsScreen
import homesendmoney.HomeSendMoneyAdapter
import homesendmoney.HomeSendMoneyPresenter
import homesendmoney.SendMoneyItem
import javax.inject.Inject
import pv.KeyboardUtils
import navigation.Navigator
import balance.BalanceNavigator

class HomeSendMoneyRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), HomeSendMoneyViewCallbacks, HomeSendMoneyRouter {

    @Inject
    lateinit var presenter: HomeSendMoneyPresenter

    /**
     * Init blocks run in the order they are declared. This injection must come before the next
     * block, which reads the lateinit analyticsManger and would otherwise throw
     * UninitializedPropertyAccessException.
     */
    init {
        BigPayApp.component(context).inject(this)
    }

    @Inject
    lateinit var analyticsManger: AnalyticsManager

    init {
        // Unlike the search strip, taps go to the presenter, which decides what to open.
        adapter = HomeSendMoneyAdapter {
            presenter.onItemClick(it)
        }
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // The decoration gets a background drawable and dimension resource ids rather than pixel
        // values, and setSpacing gets five more dimension ids.
        addItemDecoration(
            SendMoneyItemDecoration(
                context,
                R.drawable.home_send_money_item_background,
                R.dimen.margin_10
            ).apply {
                setSpacing(
                    R.dimen.margin_16, R.dimen.margin_10, R.dimen.margin_16, R.dimen.margin_10,
                    R.dimen.margin_8
                )
            }
        )

        // Registered as a scroll listener and reports under the SEND_MONEY_TO analytics screen.
        addOnScrollListener(AnalyticsClickListener(analyticsManger, AnalyticsScreen.SEND_MONEY_TO))
    }

    override fun openBalanceView() {
        BalanceNavigator.openBalance(context)
    }

    override fun openReferralRewards() {
        ReferralRewardsActivity.start(context)
    }

    override fun openFraudLock() {
        FraudLockActivity.launch(context)
    }

    override fun showItems(items: List<SendMoneyItem>) {
        (adapter as HomeSendMoneyAdapter).setItems(items)
    }

    /**
     * The message is anchored to this view.
     */
    override fun showFeatureDisabled() {
        KeyboardUtils.showMessage(this, context.resources.getString(R.string.this_feature_is_disabled_for_now))
    }

    override fun showUnknownCardStatus() {
        KeyboardUtils.showMessage(this, context.resources.getString(R.string.error_card_status_unknown))
    }

    fun reset() = Unit

    /**
     * Only starts the load; results reach the adapter later through showItems.
     */
    fun loadItems() {
        presenter.load()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast throws ClassCastException unless the view's context is an Activity. The context
        // is set before the callbacks are attached, so it is already there when the presenter gets
        // the view.
        presenter.activityContext = ActivityContext(context as Activity)
        presenter.attachViewCallbacks(this)
        presenter.attachRouter(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachViewCallbacks(this)
        presenter.detachRouter(this)
    }

    override fun openP2pTransfer(friend: Friend) {
        // Wraps the friend's display name and user id in a FriendItem for the P2P screen.
        P2PActivity.start(context, bo.FriendItem("", friend.displayName, friend.userId))
    }

    override fun openHelp() {
        context?.run {
            Navigator.openHelpCentre(context)
        }
    }
}
