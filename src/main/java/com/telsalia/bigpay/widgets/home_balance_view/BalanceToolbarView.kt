/*
 * Home balance toolbar widget that inflates its layout, gets its presenter and configuration
 * interactor by injection, and wires clicks on the points, inbox and rewards card. It serves as
 * both the presenter's view callbacks and its router. It registers itself for both on window
 * attach and unregisters on detach, so presenter updates reach it only while it is in a window.
 * Owning code sets the balance text, dimming and visibility directly through public methods
 * outside the callback interface. Navigation opens Flutter screens or the fraud lock activity.
 */
package com.telsalia.bigpay.widgets.home_balance_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.fraudlock.FraudLockActivity
import com.telsalia.bigpay.widgets.IconWithRedDotView
import extensions.setAlphaEnabled
import views.setVisible
import flutter.FlutterArgs
import screens.FontProvider
import screens.InboxArgs
import presenters.BalanceToolbarPresenter
import analytics.ButtonLabel
import java.math.BigDecimal
import interactors.AppConfigurationInteractor
import javax.inject.Inject
import pv.AmountFormatter2
import utils.bindClicks

/**
 * Balance - [R.layout.toolbar_home_balance]
 *
 */

class BalanceToolbarView constructor(context: Context,
                                     attrs: AttributeSet?)
    : ConstraintLayout(context, attrs), BalanceToolbarViewCallbacks, BalanceToolbarRouter {

    @Inject
    lateinit var presenter: BalanceToolbarPresenter
    @Inject
    lateinit var appConfigurationInteractor: AppConfigurationInteractor

    init {
        // Inflation must come first, because every findViewById below looks up children added by
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.toolbar_home_balance, this)
        // This fills both lateinit fields; the click lambdas read them later, and reading them
        // before this call would throw.
        BigPayApp.getComponent(context).inject(this)
        findViewById<LinearLayout>(R.id.pointContainer).apply {
            // Points clicks are handed to the presenter, while the inbox and rewards card open
            // screens straight from the view.
            bindClicks(ButtonLabel.PTS) {
                presenter.onPointsClicked()
            }
        }

        (findViewById<IconWithRedDotView>(R.id.inboxImage)).apply {
            setOnClickListener {
                openInbox()
            }
        }

        findViewById<CardView>(R.id.cvRewards).apply {
            setOnClickListener {
                // The rewards card opens the referral screen with the configured referral amount,
                // not openRewards; the amount goes through its string form, so BigDecimal throws
                // NumberFormatException if that string is not numeric.
                appConfigurationInteractor.execute(
                        {

                            openReferral(BigDecimal(it.referralAmount.toString()))
                        }
                )
            }
        }
    }

    override fun setPointsValue(points: BigDecimal) {
        val point = AmountFormatter2.format(points)
        // The formatted amount is inserted into the update_point_value string resource rather than
        // shown bare.
        findViewById<TextView>(R.id.pointValue).text = resources.getString(R.string.update_point_value, point)
    }

    override fun setInboxBadgeCount(count: Int) {
        // Only a dot is shown, never the number: a count of 3 shows the dot, while 0 or a negative
        // count hides it.
        findViewById<IconWithRedDotView>(R.id.inboxImage).setRedDotVisibility(count > 0)

    }

    override fun showQrCode() {
        findViewById<ImageView>(R.id.qrCodeImage).setVisible(true)
    }

    /**
     * Not part of the callback interface; the owning screen calls this directly.
     */
    fun setBalanceText(amount: String, currency: String) {
        findViewById<TextView>(R.id.balanceToolbarAmount).text = amount
        findViewById<TextView>(R.id.balanceToolbarCurrency).text = currency
    }

    fun openInbox() {
        FlutterBPActivity.startWithScreens(context, InboxArgs())
    }

    fun openReferral(bigDecimal: BigDecimal) {
        FlutterBPActivity.startWithScreens(context, FontProvider(bigDecimal))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching here and detaching in onDetachedFromWindow keeps the presenter from holding
        // this view after it leaves the window.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun showInboxIcon() {
        findViewById<IconWithRedDotView>(R.id.inboxImage).setVisible(true)
    }

    fun setBalanceAlphaEnabled(enabled: Boolean) {
        // These are the same four views that setBalanceVisibility toggles.
        findViewById<TextView>(R.id.balanceToolbarAmount).setAlphaEnabled(enabled)
        findViewById<TextView>(R.id.balanceToolbarCurrency).setAlphaEnabled(enabled)
        findViewById<ImageView>(R.id.balanceToolbarTopupButton).setAlphaEnabled(enabled)
        findViewById<TextView>(R.id.balanceTv).setAlphaEnabled(enabled)
    }


    fun setBalanceVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the views' space, so hiding the balance does not shift
        // the rest of the toolbar.
        findViewById<TextView>(R.id.balanceToolbarCurrency).visibility =
                if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.balanceToolbarAmount).visibility =
                if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<ImageView>(R.id.balanceToolbarTopupButton).visibility =
                if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.balanceTv).visibility =
                if (visible) View.VISIBLE else View.INVISIBLE
    }
    override fun setDuitNowIconVisibility(visible: Boolean) {
        findViewById<IconWithRedDotView>(R.id.duitNowImage).setVisible(visible)
    }

    override fun setDuitNowRedDotVisibility(visible: Boolean) {
        findViewById<IconWithRedDotView>(R.id.duitNowImage).setRedDotVisibility(visible)
    }

    override fun setPointsButtonVisibility(visible: Boolean) {
        findViewById<LinearLayout>(R.id.pointContainer).setVisible(visible)
    }

    override fun setRewardsButtonVisibility(visible: Boolean) {
        findViewById<CardView>(R.id.cvRewards).setVisible(visible)
    }

    override fun openFraudLock() {
        FraudLockActivity.launch(context)
    }

    /**
     * Opens the Flutter host with default arguments, unlike openReferral, which passes an amount.
     */
    override fun openRewards() {
        FlutterBPActivity.startWithScreens(context, FlutterArgs())
    }
}
