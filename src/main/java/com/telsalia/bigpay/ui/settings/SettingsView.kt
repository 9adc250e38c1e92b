/*
 * Shows the settings screen as a FrameLayout that inflates its rows, gets its presenter by
 * injection and sends each row's tracked click to one presenter method. While the view is in a
 * window, the presenter is attached and also receives presenter events through it. The presenter
 * calls back through SettingsViewCallbacks to show or hide rows, swap icons for red-dot versions,
 * show toasts and start other screens. Most open* methods start a screen and then call
 * notifyListener on the host listener set by setListener. The host must call onActivityResumed so
 * the presenter redraws the rows from current state.
 */
package com.telsalia.bigpay.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.fraudlock.FraudLockActivity
import com.telsalia.bigpay.ui.help.SupportActivity
import com.telsalia.bigpay.ui.settings.feesandcharges.FeesAndChargesActivity
import com.telsalia.bigpay.ui.settings.qrcode.MyQRActivity
import com.telsalia.bigpay.ui.settings.referralrewards.ReferralRewardsActivity
import com.telsalia.bigpay.ui.settings.settingsheader.SettingsHeaderView
import com.telsalia.bigpay.ui.settings.terms.TcSettingsActivity
import com.telsalia.bigpay.ui.settings.topupsources.TopUpSourcesActivity
import utils.FeatureToggles as RemoteFeatures
import pv.setOnTrackedClickListener
import common.toast
import events.PresenterEvent
import events.PresenterEventListener
import analytics.DateTrackingLabel
import utils.FeatureToggles
import java.math.BigDecimal
import javax.inject.Inject
import navigation.Navigator
import presentation.SettingsListener
import presentation.SettingsPresenter
import screens.FlutterDealScreen
import screens.FlutterFaqScreen
import screens.FlutterHomeScreen
import screens.FlutterOtherScreen
import screens.FlutterTypeOfVisitScreen
import screens.FlutterWalletBalanceScreen
import views.setVisible

/**
 * The view serves as the router, the presenter's view and a SettingsListener at once, so the
 * presenter and the header row can both send their calls back into it.
 */
class SettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SettingsRouter, PresenterEventListener,
    SettingsViewCallbacks,
    SettingsListener {
    /**
     * Filled by the inject call in init; as lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SettingsPresenter
    /**
     * Null means no host is told when a screen opens. Kotlin already generates a JVM setter named
     * setListener for this public property, so the explicit setter below has a different JVM name
     * to avoid a signature clash.
     */
    var listener: SettingsListener? = null

    /**
     * The order matters: the layout must be inflated before setupClickListeners looks rows up by
     * id, and injection must run before any presenter access.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.settings_view, this)
        BigPayApp[context].inject(this)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // This row and settingsDealsCashback both call onDealsClicked with the REWARDS label;
        // setDealsVisible shows only one of them, so the user sees a single deals entry.
        findViewById<FrameLayout>(R.id.settingsDeals)
            .setOnTrackedClickListener(DateTrackingLabel.REWARDS) { presenter.onDealsClicked() }

        findViewById<FrameLayout>(R.id.settingsDealsCashback)
            .setOnTrackedClickListener(DateTrackingLabel.REWARDS) { presenter.onDealsClicked() }

        findViewById<FrameLayout>(R.id.settingsCashbackRewards)
            .setOnTrackedClickListener(DateTrackingLabel.CASHBACK_REWARDS) { presenter.onCashbackRewardsClicked() }

        findViewById<FrameLayout>(R.id.settingsDuitNow)
            .setOnTrackedClickListener(DateTrackingLabel.DUIT_NOW) { presenter.onDuitNowClicked() }

        findViewById<FrameLayout>(R.id.settingsTopUpSources)
            .setOnTrackedClickListener(DateTrackingLabel.TOP_UP_SOURCES) { presenter.onTopUpSourcesClicked() }

        findViewById<FrameLayout>(R.id.settingsReferralRewards)
            .setOnTrackedClickListener(DateTrackingLabel.REFERRAL_REWARDS) { presenter.onReferralRewardsClicked() }

        findViewById<FrameLayout>(R.id.settingsMyQrCode)
            .setOnTrackedClickListener(DateTrackingLabel.MY_QR_CODE) { presenter.onMyQrCodeClicked() }

        findViewById<FrameLayout>(R.id.settingsSecurityAndLegal)
            .setOnTrackedClickListener(DateTrackingLabel.SECURITY_AND_LEGAL) { presenter.onSecurityAndLegalClicked() }

        findViewById<FrameLayout>(R.id.settingsFeesAndCharges)
            .setOnTrackedClickListener(DateTrackingLabel.FEES_AND_CHARGES) { presenter.onFeesAndChargesClicked() }

        findViewById<FrameLayout>(R.id.settingsSupport)
            .setOnTrackedClickListener(DateTrackingLabel.SUPPORT) { presenter.onSupportClicked() }

        findViewById<FrameLayout>(R.id.settingsBlog)
            .setOnTrackedClickListener(DateTrackingLabel.BLOG) { presenter.onBlogClicked() }

        findViewById<FrameLayout>(R.id.settingsLimits)
            .setOnTrackedClickListener(DateTrackingLabel.LIMITS) { presenter.onLimitsClicked() }

        // The debug panel is always hidden
        findViewById<FrameLayout>(R.id.settingsDebugPanel).visibility = View.GONE

        // The header forwards its own clicks to this view, which implements SettingsListener.
        findViewById<SettingsHeaderView>(R.id.settingsHeaderView).setListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor there is no presenter to run, so attaching is skipped there.
        if (!isInEditMode) {
            presenter.attachView(this)
            presenter.addEventListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Detaching before super releases the presenter's hold on this view once it leaves the
        // window, so callbacks stop reaching a view that is off screen.
        presenter.detachView(this)
        presenter.removeEventListener(this)
        super.onDetachedFromWindow()
    }

    override fun setDealsVisible(visible: Boolean) {
        // The toggle decides which of the two deals rows this call affects, and the other row
        // keeps its current visibility. Example: with PULSE_IN_REWARDS on and visible=true,
        // settingsDealsCashback is shown and settingsDeals is left as it was.
        if (FeatureToggles.isEnabled("PULSE_IN_REWARDS")) {
            findViewById<FrameLayout>(R.id.settingsDealsCashback).setVisible(visible)
        } else {
            findViewById<FrameLayout>(R.id.settingsDeals).setVisible(visible)
        }
    }

    override fun setSupportUnreadMessageBubbleVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.newSupportMessages).setVisible(visible)
    }

    /**
     * visible controls the row and hasRedDot picks the icon variant, and both are set on every
     * call. Example: (true, false) shows the row with the plain cashback icon.
     */
    override fun setCashbackRewardsState(visible: Boolean, hasRedDot: Boolean) {
        val cashbackRewardItem = findViewById<FrameLayout>(R.id.settingsCashbackRewards)
        val cashbackRewardIcon = findViewById<ImageView>(R.id.settingsCashbackRewardsIcon)

        cashbackRewardItem.setVisible(visible)
        cashbackRewardIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                if (hasRedDot) R.drawable.ic_settings_cashback_rewards_red_dot else R.drawable.ic_settings_cashback_rewards
            )
        )
    }

    /**
     * Same pattern as the cashback row: the limits row's visibility and the red-dot or plain
     * wallet icon are set together.
     */
    override fun setLimitsState(visible: Boolean, hasRedDot: Boolean) {
        val settingsLimit = findViewById<FrameLayout>(R.id.settingsLimits)
        val settingsLimitIcon = findViewById<ImageView>(R.id.settingsLimitsIcon)

        settingsLimit.setVisible(visible)
        settingsLimitIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                if (hasRedDot) R.drawable.ic_money_wallet_red_dot else R.drawable.ic_money_wallet
            )
        )
    }

    override fun setReferralRewardsVisible(visible: Boolean) {
        findViewById<FrameLayout>(R.id.settingsReferralRewards).setVisible(visible)
    }

    override fun setDealsIconRedVisible(isRedDot: Boolean) {
        val drawable = ContextCompat.getDrawable(
            context,
            if (isRedDot) R.drawable.ic_deals_red_dot else R.drawable.ic_deals_white
        )
        // Both deals icons get the same image, so the icon matches whichever deals row
        // setDealsVisible has shown.
        findViewById<ImageView>(R.id.settingsDealsIcon).setImageDrawable(drawable)
        findViewById<ImageView>(R.id.settingsDealsCashbackIcon).setImageDrawable(drawable)
    }

    override fun setDuitNowIconRedVisible(isRedDot: Boolean) {
        findViewById<ImageView>(R.id.settingsDuitNowIcon).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (isRedDot) R.drawable.ic_settings_duitnow_red else R.drawable.ic_settings_duitnow
            )
        )
    }

    override fun setDuitNowVisible(visible: Boolean) {
        findViewById<FrameLayout>(R.id.settingsDuitNow).setVisible(visible)
    }

    /**
     * The icon and the label switch together, so the row always reads consistently as either the
     * DuitNow QR or the plain QR code.
     */
    override fun setMyQrCodeMode(isDuitNow: Boolean) {
        findViewById<ImageView>(R.id.settingsMyQrCodeIcon).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (isDuitNow) R.drawable.ic_settings_duitnow else R.drawable.settings_my_qr_code
            )
        )
        findViewById<TextView>(R.id.settingsMyQrCodeLabel).text =
            context.getString(
                if (isDuitNow)
                    R.string.my_duitnow_qr
                else
                    R.string.settings_my_qr_code
            )
    }

    override fun onPresenterEvent(event: PresenterEvent) {
        // The event's contents are not read; any event only makes the presenter run its handler.
        presenter.handlePresenterEvent()
    }

    override fun openAppSettings() {
        // The second argument is passed to the navigator as the string "settings".
        Navigator.openAppSettings(context, "settings")
    }

    override fun openNotifications() {
        Navigator.openNotifications(context)
    }

    override fun openTermsAndConditions() {
        // After the screen starts, the host is told, as in most open* methods; openAppSettings,
        // openNotifications, openAccountScreen, openWalletSettings and openRewardsInfo do not
        // notify.
        TcSettingsActivity.launch(context)
        listener?.notifyListener()
    }

    override fun openAccountScreen() {
        Navigator.openAccount(context)
    }

    override fun openWalletSettings() {
        Navigator.openWalletSettings(context)
    }

    override fun openProfileScreen() {
        Navigator.openProfile(context)
        listener?.notifyListener()
    }

    override fun openSupport() {
        // RemoteFeatures is FeatureToggles imported under another name. With ZENDESK_FAQ on, the
        // Flutter FAQ screen opens; otherwise the native support activity opens.
        if (RemoteFeatures.isEnabled("ZENDESK_FAQ")) {
            FlutterBPActivity.startWithScreens(context, FlutterFaqScreen())
        } else {
            SupportActivity.launch(context)
        }
        listener?.notifyListener()
    }

    override fun openBlog(urlBlog: String) {
        // The URL is handed to whatever app handles ACTION_VIEW for it, usually a browser.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlBlog))
        context.startActivity(intent)
        listener?.notifyListener()
    }

    override fun notifyListener() {
        // Forwards to the host, so calls the header makes on this view reach the same listener
        // that the open* methods notify.
        listener?.notifyListener()
    }

    override fun openWalletBalance(walletBalance: BigDecimal) {
        FlutterBPActivity.startWithScreens(context, FlutterWalletBalanceScreen(walletBalance))
        listener?.notifyListener()
    }

    override fun openTopUpSources(visible: Boolean) {
        TopUpSourcesActivity.start(context, visible)
        listener?.notifyListener()
    }

    override fun openDealDetail(dealID: String) {
        // Unlike the other Flutter routes, this builds the activity args by hand, with a
        // one-screen list holding the deal id.
        FlutterBPActivity.start(
            context,
            FlutterBPActivity.FlutterBPActivityArgs(listOf(FlutterDealScreen(dealID)))
        )
        listener?.notifyListener()
    }

    override fun openRewardsInfo() {
        // This screen opens without notifying the host.
        Navigator.openRewardsInfo(context)
    }

    override fun openFeesAndCharges() {
        FeesAndChargesActivity.launch(context)
        listener?.notifyListener()
    }

    override fun openFlutterHome() {
        FlutterBPActivity.startWithScreens(context, FlutterHomeScreen())
        listener?.notifyListener()
    }

    override fun openFlutterOther() {
        FlutterBPActivity.startWithScreens(context, FlutterOtherScreen())
        listener?.notifyListener()
    }

    override fun openTypeOfVisit(typeOfVisit: FlutterTypeOfVisitScreen.TypeOfVisit) {
        FlutterBPActivity.startWithScreens(context, FlutterTypeOfVisitScreen(typeOfVisit))
        listener?.notifyListener()
    }

    override fun openFraudLock() {
        FraudLockActivity.launch(context)
        listener?.notifyListener()
    }

    override fun openReferralRewards() {
        ReferralRewardsActivity.start(context)
        listener?.notifyListener()
    }

    override fun openMyQrCode() {
        MyQRActivity.start(context)
        listener?.notifyListener()
    }

    override fun showFeatureDisabled() {
        // Both messages are read from string resources and shown as a toast from this view.
        val text = resources.getString(R.string.this_feature_is_disabled_for_now)
        toast(text)
    }

    override fun showNoInternetMessage() {
        val text = resources.getString(R.string.no_internet_message_main_screen)
        toast(text)
    }

    override fun onPause() {
        // Nothing is done on pause; the rows are refreshed only through onActivityResumed.
        return
    }

    /** Sets the host that is told when a row opened a screen (null: none). */
    @JvmName("assignListener")
    fun setListener(listener: SettingsListener?) {
        // Replaces any earlier listener, and passing null stops notifications.
        this.listener = listener
    }

    /** The host screen came back to the front: the rows are drawn again from the current state. */
    fun onActivityResumed(activity: android.app.Activity) {
        // The activity argument is not used; only the presenter's resume runs, and it is skipped
        // in edit mode as in onAttachedToWindow.
        if (!isInEditMode) presenter.onResume()
    }
}
