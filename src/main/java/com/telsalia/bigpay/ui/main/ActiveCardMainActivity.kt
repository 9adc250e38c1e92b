/*
 * Runs the main signed-in screen: a four-page ViewPager for home, analytics, payments and card
 * management under a TabLayout, plus a settings drawer opened from a separate tab holder at the
 * end edge. MainPresenter is attached in onStart and detached in onStop, and while attached it
 * calls back into the view and router overrides here to show popups, snackbars, tab badges and
 * other activities or Flutter routes. Pages are found by their integer position tag, and the
 * selected index lives in companion fields so it outlives any single instance. Transaction export
 * goes from a date picker to a PDF/CSV picker to ExportTransactionsHandler, and the resulting file
 * is shared. Activity results go first to listeners registered by request code.
 */
package com.telsalia.bigpay.ui.main

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.arch.core.util.Function
import androidx.cardview.widget.CardView
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.parseAsHtml
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import analytics.AnalyticsFragment
import analytics.ExportTransactionsCallback

import base.BaseActivity

import tm.CategoryItem as BillsReminderData

import bnpl.BnplTransaction

import cards.CardManagementView

import com.google.android.material.tabs.TabLayout
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.model.network.response.CardData
import com.telsalia.bigpay.ui.bills.BillsReminderPopUpActivity
import com.telsalia.bigpay.ui.fraudlock.FraudLockActivity
import com.telsalia.bigpay.ui.keyboardwarning.KeyboardWarningActivity
import com.telsalia.bigpay.ui.main.analytics.export.DatePickerPopup
import com.telsalia.bigpay.ui.main.analytics.export.ExportStatusCallback
import com.telsalia.bigpay.ui.osdeprecation.OSDeprecationPopUpActivity
import com.telsalia.bigpay.ui.rating.RatingAppPopupActivity
import com.telsalia.bigpay.ui.recipients.qrscan.QrScannerActivity
import com.telsalia.bigpay.ui.settings.SettingsView
import com.telsalia.bigpay.ui.settings.account.myprofile.MyProfileActivity
import com.telsalia.bigpay.ui.settings.referralrewards.ReferralRewardsActivity
import com.telsalia.bigpay.widgets.HomeTabView
import com.telsalia.bigpay.widgets.PagingOptionalViewPager
import com.telsalia.bigpay.widgets.TypefaceToolbar

import analytics.AppNavigator
import analytics.ButtonLabel
import common.DeepLinkManager
import `in`.FeatureFlags

import di.ActivityComponent

import export.ExportTransactionsHandler
import export.FileExportListener

import flow.ExportFlow

import rt.Announcement as FuelPrice

import home.HomeFragment

import java.io.File
import java.math.BigDecimal
import java.net.URLConnection
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

import op.LoginPromptsNavigator

import mainscreen.ActivityCardMainPagerCallbacks
import mainscreen.ActivityResultListener
import mainscreen.MainPresenter
import mainscreen.MainView

import jn.LoginPrompt
import model.OsSupportInfo
import model.VersionInfo

import payments.PaymentsView

import picker.CategoryOption
import picker.CategoryOptionListener
import picker.CategoryPickerDialog

import vr.ConfirmDialogHelper as BasePopupDialog
import vr.MainDestinations

import routes.BnplPaymentRoute
import routes.CardAddressRoute
import screens.FlutterHomeScreen as FlutterHomeRoute
import routes.FlutterRoute
import routes.MessageArgument
import routes.MessageRoute
import routes.SecurityImageRoute

import settings.SettingsViewCallbacks

import setup.ActivitySetup

import tracking.ExportAction
import tracking.ExportTracker

import tutorial.Tutorial

import utils.DrawerStateListener
import utils.ScreenName
import utils.StartupChecks
import utils.formatAmount
import utils.onClickWithPreventDoubleClick
import utils.showSnackBar
import utils.toServerDate

import viewutils.onVisible

/**
 * Most overrides below are entry points the presenter calls through MainView, MainViewCallbacks
 * and MainRouter; each resolves views by id at call time rather than caching them, so they work
 * once setContentView has run.
 */
class ActiveCardMainActivity : BaseActivity(),
    MainView,
    MainViewCallbacks,
    MainRouter, ExportTransactionsCallback {

    /**
     * The inactive settings tab placed at index 0 of settingsTabHolder; setNavigationVisible reads
     * it back with getChildAt(0), so it must stay the first child.
     */
    private var settingsTab: HomeTabView? = null
    /**
     * Set to the HomeFragment when page 0 is instantiated, and null until then; back navigation
     * resets it while animating is true.
     */
    private var exportFlow: ExportFlow? = null
    /**
     * Holds the callback from onExportTransactions until the user has picked dates and a format;
     * exportTransactions consumes it and clears it, so each export needs a fresh
     * onExportTransactions call.
     */
    private var pendingExportCallback: ExportStatusCallback? = null
    /**
     * When true, back on the home page skips the home page's own handling, and
     * handleBackNavigation opens the profile, resets exportFlow and clears this flag.
     */
    private var animating: Boolean = false

    /**
     * True from the start to the end of a tab bar animation; setTabBarVisible returns early while
     * it is set, so a new show or hide is never started on top of a running one.
     */
    private var tabBarHidden = false

    /**
     * Keeps the security image dialog from showHomeScreen so onStop can dismiss it rather than
     * leave it over a stopped activity.
     */
    private var categoryDialog : MainDestinations? = null

    /**
     * Filled through injectComponent; usable for calls at any time, but view and router callbacks
     * only arrive between onStart and onStop.
     */
    @Inject lateinit var presenter: MainPresenter

    @Inject lateinit var exportTransactionsHandler: ExportTransactionsHandler
    @Inject lateinit var appNavigator: AppNavigator

    @Inject lateinit var loginPromptsNavigator: LoginPromptsNavigator

    @Inject lateinit var deeplinkManager: DeepLinkManager

    /**
     * Request code to listener; a second registration under the same code replaces the first, and
     * onActivityResult removes an entry before calling it, so each registration handles one result
     * at most.
     */
    private val listeners = SparseArray<ActivityResultListener>()

    /**
     * The order matters: the layout must exist before the pager and tabs are wired, and
     * readPopupExtras hands the rate and popup flags to the presenter before onViewCreated lets it
     * act on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivitySetup.init(this)
        setContentView(R.layout.activity_main)
        setupToolbarAndPager()
        selectFirstTab()
        readPopupExtras()
        showInitialState()
        presenter.onViewCreated()
    }

    /**
     * The adapter is set before setupWithViewPager, which builds one tab per adapter page;
     * setupTabs then gives those four tabs their custom views, and the click listeners are
     * attached to those views, so the three steps must run in this order.
     */
    private fun setupToolbarAndPager() {
        setSupportActionBar(findViewById<TypefaceToolbar>(R.id.toolbar))
        setupPager(findViewById(R.id.contentPager))
        setupTabLayout(findViewById(R.id.contentPager), findViewById(R.id.tabLayout))
        setupTabs(findViewById(R.id.tabLayout))
        setupTabClickListeners()
    }

    /**
     * Home and card tabs select themselves on click, while analytics and payments only notify the
     * presenter, which decides whether to switch pages through openAnalyticsTab or
     * openPaymentsTab. Every click is tracked, and double clicks are filtered.
     */
    private fun setupTabClickListeners() {
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.let { homeTab ->
            homeTab.customView?.onClickWithPreventDoubleClick {
                homeTab.select()
                tracker.trackButtonClick(ButtonLabel.TAB_HOME, true)
            }
        }
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.customView?.onClickWithPreventDoubleClick {
            presenter.onAnalyticsTabClicked()
            tracker.trackButtonClick(ButtonLabel.TAB_ANALYTICS, true)
        }
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)?.customView?.onClickWithPreventDoubleClick {
            presenter.onPaymentsTabClicked()
            tracker.trackButtonClick(ButtonLabel.TAB_PAYMENTS, true)
        }
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)?.let { cardTab ->
            cardTab.customView?.onClickWithPreventDoubleClick {
                cardTab.select()
                tracker.trackButtonClick(ButtonLabel.TAB_CARD, true)
            }
        }
    }

    private fun setupPager(pager: ViewPager) {
        // With only four pages, this limit keeps every page attached, so findViewWithTag(position)
        // finds each page. The plain page that stands for analytics while ANALYTICS is off has no
        // pause or resume, so the casts in onPageSelected let it pass.
        pager.offscreenPageLimit = 100
        pager.adapter = ContentPagerAdapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Pauses the page that was left and resumes the newly selected one.
            override fun onPageSelected(position: Int) {
                // Any page change, not only one to home, marks the home page for a refresh.
                HomeFragment.setNeedsRefresh(true)
                currentScreen = position
                // With no pages attached yet there is nothing to pause or resume.
                if (pager.childCount > 0) {
                    (pager.findViewWithTag<View>(previousScreen) as? ActivityCardMainPagerCallbacks)?.onPause()
                    (pager.findViewWithTag<View>(position) as? ActivityCardMainPagerCallbacks)
                        ?.onPageResumed(this@ActiveCardMainActivity)
                }
                // Leaving home refreshes it: going from 0 to 2 refreshes, going from 1 to 2 does
                // not.
                if (previousScreen == 0 && currentScreen != 0) {
                    getHomeFragmentOrNull()?.refreshHome()
                }
                // Updated only after the old page was paused, so the next change pauses the page
                // just resumed.
                previousScreen = currentScreen
                invalidateOptionsMenu()
                if (currentScreen == 0) {
                    getHomeFragmentOrNull()?.onTabShown()
                }
                // Only page 3 marks the card tab active; through setSwipeEnabled(false) that shows
                // active_cards_selector.
                setCardTabActive(currentScreen == 3)
                // Tracked after currentScreen is updated, so getScreenName reports the new page.
                tracker.trackScreen(this@ActiveCardMainActivity)
            }
        })
    }

    /**
     * Raises the tab holder card by the elevation_30 dimension, drops the tab ripple and links the
     * tabs to the pager.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun setupTabLayout(pager: ViewPager, tabLayout: TabLayout) {
        findViewById<CardView>(R.id.tabsHolder).cardElevation =
            resources.getDimensionPixelSize(R.dimen.elevation_30).toFloat()
        tabLayout.setTabRippleColor(null)
        // Rebuilds the tab list from the adapter's four pages, which is why custom views are added
        // only afterwards in setupTabs.
        tabLayout.setupWithViewPager(pager)
    }

    /**
     * Gives the four pager tabs their icon and label views, adds the settings tab and drawer, and
     * routes tab selections to onTabSelected.
     */
    private fun setupTabs(tabLayout: TabLayout) {
        tabLayout.getTabAt(0)?.customView = createTabView(R.string.home, R.drawable.home_selector)
        tabLayout.getTabAt(1)?.customView = createTabView(R.string.analytics, R.drawable.transactions_selector)
        tabLayout.getTabAt(2)?.customView = createTabView(R.string.tab_payments, R.drawable.payments_selector)
        (tabLayout.getTabAt(2)?.customView?.parent as View).isEnabled = false
        tabLayout.getTabAt(3)?.customView = createTabView(R.string.card, R.drawable.active_cards_selector)

        // Settings is not a pager tab: it lives in its own holder and opens the drawer.
        setupSettingsTab()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                this@ActiveCardMainActivity.onTabSelected(tab)
                // Tab selection follows the pager, so a swipe onto page 2 reaches the presenter
                // here just as a tap would.
                if (tab == tabLayout.getTabAt(2)) {
                    presenter.onPaymentsTabSelected()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        tabLayout.getTabAt(0)?.select()
    }

    /**
     * Tab 0 is already selected at this point, and selecting it again only fires onTabReselected,
     * which is empty; onTabSelected is therefore called directly so the start-up state is applied.
     */
    private fun selectFirstTab() {
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.let {
            onTabSelected(it)
            it.select()
        }
    }

    private fun setupSettingsTab() {
        settingsTab = createTabView(R.string.settings, R.drawable.inactive_settings)
        // Index 0 is what setNavigationVisible relies on.
        findViewById<FrameLayout>(R.id.settingsTabHolder).addView(settingsTab, 0)
        findViewById<FrameLayout>(R.id.settingsTabHolder).onClickWithPreventDoubleClick {
            openSettings()
            tracker.trackButtonClick(ButtonLabel.TAB_SETTINGS, true)
        }
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(DrawerStateListener())
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // getScreenName returns "Settings" while the drawer is open, so this reports the
            // drawer as the screen.
            override fun onDrawerOpened(drawerView: View) {
                tracker.trackScreen(this@ActiveCardMainActivity)
            }

            override fun onDrawerClosed(drawerView: View) {
                // Closing the drawer reports the page underneath only while resumed, so a close
                // that happens while leaving the activity is not tracked as a screen view.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    tracker.trackScreen(this@ActiveCardMainActivity)
                }
            }
        })
        // A second, white settings tab sits in the drawer's own holder; tapping it closes the
        // drawer.
        val activeSettingsTab = createTabView(R.string.settings, R.drawable.active_settings)
        activeSettingsTab.setTextColor(ContextCompat.getColor(this, R.color.white_FFFFFF))
        val settingsActiveHolder = findViewById<FrameLayout>(R.id.settings_active_holder)
        settingsActiveHolder.onClickWithPreventDoubleClick {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
        }
        settingsActiveHolder.addView(activeSettingsTab)

        // When settings finishes, home is refreshed if it is the current page, the drawer closes
        // and the presenter hears of it.
        findViewById<SettingsView>(R.id.settingsView).setListener(object : SettingsViewCallbacks {
            override fun notifyListener() {
                if (currentScreen == 0) {
                    getHomeFragmentOrNull()?.refreshHome()
                }
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                presenter.onSettingsClosed()
            }

        })    }

    private fun createTabView(textRes: Int, iconRes: Int): HomeTabView =
        HomeTabView(this).apply {
            setTabIcon(iconRes)
            setTabText(textRes)
        }

    /**
     * Exposes the file through a FileProvider content URI, sets the MIME type guessed from the
     * file name (null for an unknown extension) and grants read permission so the chosen app can
     * open the stream.
     */
    private fun shareFile(file: File) {
        val fileUri = FileProvider.getUriForFile(this, "com.telsalia.bigpaynull.fileprovider", file)
        val shareIntent = ShareCompat.IntentBuilder.from(this)
            .setStream(fileUri)
            .setType(URLConnection.guessContentTypeFromName(file.name))
            .intent
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, getText(R.string.share)))
    }

    /**
     * Any tab but home notifies the presenter, and a tab bar pushed down by
     * setTabBarVisible(false) (positive translationY) is brought back.
     */
    private fun onTabSelected(tab: TabLayout.Tab) {
        if (tab != findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)) {
            presenter.onNonHomeTabSelected()
        }
        if (findViewById<TabLayout>(R.id.tabLayout).translationY > 0) {
            setTabBarVisible(true)
        }
    }

    /**
     * Page 1 is a plain LinearLayout when ANALYTICS is off; the failed cast is caught and gives
     * null, as does a page that is not attached.
     */
    private fun getAnalyticsFragment(): AnalyticsFragment? {
        return try {
            findViewById<PagingOptionalViewPager>(R.id.contentPager).findViewWithTag<View>(1) as AnalyticsFragment?
        } catch (ex: ClassCastException) {
            null
        }
    }

    /**
     * Same lookup as getAnalyticsFragment for page 0.
     */
    private fun getHomeFragmentOrNull(): HomeFragment? {
        return try {
            findViewById<PagingOptionalViewPager>(R.id.contentPager).findViewWithTag<View>(0) as HomeFragment?
        } catch (ex: ClassCastException) {
            null
        }
    }

    /**
     * Wraps the DEEPLINK extra in an ACTION_VIEW intent for the deep link manager; the activity is
     * recreated only when the manager returns non-null and the caller asked for it, which is true
     * from onNewIntent and false from onCreate. A missing or empty extra does nothing.
     */
    private fun handleDeeplink(intent: Intent, shouldRecreateActivity: Boolean) {
        val deeplinkUrl = intent.getStringExtra("DEEPLINK")
        if (!deeplinkUrl.isNullOrEmpty()) {
            val i = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(deeplinkUrl)
            }
            if (deeplinkManager.handle(i) != null && shouldRecreateActivity) {
                recreate()
            }
        }
    }

    private fun readPopupExtras() {
        val isRatePopupRequired = intent.getBooleanExtra("SHOW_RATE_POPUP", false)
        presenter.setShowRatePopup(isRatePopupRequired)
        // Null when no SHOW_POPUP extra was given.
        presenter.setPopupToShow(intent.getSerializableExtra("SHOW_POPUP") as MainDestinations.MainDestination?)
        handleDeeplink(intent, false)
    }

    private fun showInitialState() {
        StartupChecks(this).run()
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * From here until onStop the presenter may call back into this activity.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    /**
     * Settings and the current page are resumed before the presenter, so both are ready for
     * whatever it pushes.
     */
    override fun onResume() {
        super.onResume()
        findViewById<SettingsView>(R.id.settingsView).onActivityResumed(this)
        resumePage(findViewById(R.id.contentPager))
        presenter.onResume()
        // Where the user is: the location updates that place them abroad are asked for, and a new landing is welcomed.
        com.telsalia.bigpay.app.abroad.AbroadLocationChangeReceiver.requestUpdates(this)
        // When the tracking service has a new landing, the welcome popup starts with its country
        // code and its timestamp as a Date.
        BigPayApp.component(this).get(tracking.AbroadTrackingService::class.java).takeNewLanding()?.let {
            com.telsalia.bigpay.ui.abroadlanding.WelcomeAbroadPopupActivity.start(this, it.countryCode, java.util.Date(it.timestamp))
        }
    }

    /**
     * The page is paused before the presenter and before super, mirroring onResume in reverse.
     */
    override fun onPause() {
        pauseCurrentPage(findViewById(R.id.contentPager))
        presenter.onPause()
        super.onPause()
    }

    /**
     * Pauses only the page at currentScreen; a page without the callbacks interface is skipped.
     */
    private fun pauseCurrentPage(viewPager: ViewPager) {
        val pagerView = viewPager.findViewWithTag<View>(currentScreen) as? ActivityCardMainPagerCallbacks
        pagerView?.onPause()
    }

    /**
     * Runs when the profile screen returns OK: the pager goes back to the stored page, and home is
     * told it was returned to when it is that page.
     */
    private fun resumeCurrentPage() {
        val viewPager = findViewById<PagingOptionalViewPager>(R.id.contentPager)
        viewPager.currentItem = currentScreen
        if (currentScreen == 0) {
            getHomeFragmentOrNull()?.onReturnedFromProfile()
        }
    }

    private fun resumePage(viewPager: ViewPager) {
        val pagerView = viewPager.findViewWithTag<View>(currentScreen) as? ActivityCardMainPagerCallbacks
        pagerView?.onPageResumed(this)
    }

    /**
     * Detaching here means presenter results that arrive while stopped do not reach the view.
     */
    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        categoryDialog?.dismissDialog()
        super.onStop()
    }

    /**
     * Extras are read from the new intent argument; the deep link runs last because it may
     * recreate the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleBigPointExtra(intent)
        handleHomeTabExtra(intent)
        handleDeeplink(intent, true)
    }

    private fun handleBigPointExtra(intent: Intent) {
        if (intent.getBooleanExtra("NAVIGATE_TO_BIG_POINT", false)) {
            navigateToFlutter()
        }
    }

    private fun handleHomeTabExtra(intent: Intent) {
        // The key, including its space, must match the one written in navigate().
        if (intent.getBooleanExtra("NAVIGATE_TO_HOME TAB", false)) {
            goToHomeTab()
        }
    }

    private fun goToHomeTab() {
        findViewById<PagingOptionalViewPager>(R.id.contentPager).currentItem = 0
    }

    /**
     * An open drawer is closed first. On home with no animation, the home page gets the back
     * press: handleBackPressed first, then collapseExpandedState only if that returned false; if
     * neither consumed it, handleBackNavigation runs. Other pages go straight to
     * handleBackNavigation.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.END)) {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.END)
        } else if (currentScreen == 0 && !animating) {
            val homeFragment = getHomeFragmentOrNull()
            val shouldHaltBackFlow =
                (homeFragment != null && homeFragment.handleBackPressed()) ||
                    (homeFragment != null && homeFragment.collapseExpandedState())
            if (!shouldHaltBackFlow) {
                handleBackNavigation()
            }
        } else {
            handleBackNavigation()
        }
    }

    /**
     * Per page: home asks to exit, analytics steps back inside itself when it can and otherwise
     * goes home, payments and card go home.
     */
    private fun handleBackNavigation() {
        if (animating) {
            openMyProfile()
            exportFlow?.reset()
            animating = false
        } else {
            when (currentScreen) {
                0 -> showExitDialog()
                1 -> {
                    val analytics = getAnalyticsFragment()
                    // A missing analytics fragment counts as unable to go back, so the pager
                    // returns home.
                    if (analytics?.canGoBack() ?: false) {
                        analytics?.goBack()
                    } else {
                        goToHomeTab()
                    }
                }
                else -> goToHomeTab()
            }
        }
    }

    /**
     * Exit calls the default back behaviour through super, skipping the override above so the
     * dialog does not reopen.
     */
    private fun showExitDialog() {
        AlertDialog.Builder(this, R.style.BlueTextDialogTheme)
            .setMessage(R.string.exit_app_message)
            .setPositiveButton(R.string.exit) { _, _ -> super.onBackPressed() }
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(true)
            .show()
    }

    override fun setBnplBarVisible(show: Boolean) {
        findViewById<CardView>(R.id.bnplBar).onVisible(show)
    }

    /**
     * Sets the count text, the summed total and the total's click target. For amounts 10.50 and
     * 4.25 the total is 14.75, formatted with two decimals; an empty set shows zero and disables
     * the total. Each call replaces the click listener with one bound to this set.
     */
    override fun showSelectedTransactions(paymentDetails: Set<BnplTransaction>) {

        findViewById<CardView>(R.id.bnplBar)
            .findViewById<TextView>(R.id.transactionsSelectedText)
            .text = resources.getQuantityString(
                R.plurals.transactions_selected,
                paymentDetails.size,
                paymentDetails.size
            ).parseAsHtml()
        // Summed with BigDecimal, so no precision is lost in the addition.
        var totalAmount: BigDecimal = BigDecimal.valueOf(0L)

        for (details in paymentDetails) {
            totalAmount = totalAmount.add(details.amount)
        }

        findViewById<CardView>(R.id.bnplBar)
            .findViewById<TextView>(R.id.totalAmountText).text =
        getString(R.string.rewind_x, totalAmount.formatAmount(2, true))
        findViewById<CardView>(R.id.bnplBar)
            .findViewById<TextView>(R.id.totalAmountText).isEnabled =
            paymentDetails.isNotEmpty()
        findViewById<CardView>(R.id.bnplBar)
            .findViewById<TextView>(R.id.totalAmountText)
            .setOnClickListener {
                openPaymentDetailsFlutter(paymentDetails)
            }
    }

    private fun openPaymentDetailsFlutter(paymentDetails: Set<BnplTransaction>) {
        FlutterBPActivity.startWithScreens(this, BnplPaymentRoute(paymentDetails))
    }

    /**
     * Toggles the red dot on the payments tab; the non-null cast needs setupTabs to have set its
     * custom view.
     */
    override fun setRefreshEnabled(enabled: Boolean) {
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)
        val customView = tab?.customView as HomeTabView
        customView.setRedDotVisible(enabled)
    }

    /**
     * Enabled shows the inactive card icon and disabled the active one; setCardTabActive calls
     * this with the negated value. A tab without a custom view is skipped.
     */
    override fun setSwipeEnabled(enabled: Boolean) {
        val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)
        val customView = tab?.customView as HomeTabView? ?: return
        customView.setTabIcon(if (enabled) R.drawable.inactive_cards_selector else R.drawable.active_cards_selector)
    }

    /**
     * Red dot on the settings tab found at index 0 of its holder.
     */
    override fun setNavigationVisible(visible: Boolean) {
        val view = findViewById<FrameLayout>(R.id.settingsTabHolder).getChildAt(0) as HomeTabView?
        view?.setRedDotVisible(visible)
    }

    override fun showRatingPopup() {
        RatingAppPopupActivity.launch(this)
    }

    override fun showLoginPrompt(loginPrompt: LoginPrompt) {
        loginPromptsNavigator.navigate(loginPrompt, this, 0)
    }

    override fun showTutorial() {
        Tutorial.start(this)
    }

    /**
     * Stores the listener under its request code, then hands this activity to onResultSetter; the
     * result later arrives in onActivityResult.
     */
    override fun registerActivityResultListener(
        listener: ActivityResultListener,
        requestCode: Int,
        onResultSetter: Function<Activity, Unit>
    ) {
        listeners.put(requestCode, listener)

        onResultSetter.apply(this)
    }

    /**
     * Hiding slides the holder, tabs and settings tab down by the distance from the tab layout's
     * top to the parent's bottom: with a parent 1920 px high and a top of 1752 px, the offset is
     * 168 px. Showing moves them back to 0. All three animate together over 200 ms.
     */
    override fun setTabBarVisible(show: Boolean) {
        if (tabBarHidden) return

        val offset = if (show) {
            0f
        } else {
            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            val parentHeight = (tabLayout.parent as ViewGroup).height
            val tabLayoutTop = tabLayout.top
            (parentHeight - tabLayoutTop).toFloat()
        }

        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(findViewById<CardView>(R.id.tabsHolder), "translationY", offset),
            ObjectAnimator.ofFloat(findViewById<TabLayout>(R.id.tabLayout), "translationY", offset),
            ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.settingsTabHolder), "translationY", offset)
        )
        set.duration = 200L
        set.addListener(tabAnimationListener)
        set.start()

        // While hiding, the pager is stretched to the parent's bottom at once so it fills the
        // space the bar leaves.
        if (!show) {
            val layoutParams = findViewById<PagingOptionalViewPager>(R.id.contentPager).layoutParams
                    as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        findViewById<PagingOptionalViewPager>(R.id.contentPager).requestLayout()
    }

    private val tabAnimationListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) {}

        // The final tab translation decides the pager rule: at 0 the bar is shown and the bottom
        // rule is removed; otherwise the rule is kept so the pager reaches the bottom.
        override fun onAnimationEnd(p0: Animator) {
            tabBarHidden = false
            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            val tabLayoutTranslationY = tabLayout.translationY
            val pagingOptionalViewPager =
                findViewById<PagingOptionalViewPager>(R.id.contentPager)

            val params = pagingOptionalViewPager.layoutParams as RelativeLayout.LayoutParams

            if (tabLayoutTranslationY == 0f) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                pagingOptionalViewPager.requestLayout()
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                pagingOptionalViewPager.requestLayout()
            }
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        // Blocks further setTabBarVisible calls until the end callback clears the flag.
        override fun onAnimationStart(p0: Animator) {
            tabBarHidden = true
        }
    }
    /**
     * The month is set before switching pages; with no analytics fragment only the switch happens.
     */
    override fun showAnalyticsMonth(month: Date) {
        val analyticsFragment = getAnalyticsFragment()
        analyticsFragment?.showMonth(month)
        findViewById<PagingOptionalViewPager>(R.id.contentPager).currentItem = 1
    }

    override fun openAnalyticsTab() {
        findViewById<PagingOptionalViewPager>(R.id.contentPager).currentItem = 1
    }

    override fun openPaymentsTab() {
        findViewById<PagingOptionalViewPager>(R.id.contentPager).currentItem = 2

    }

    override fun openQrScanner(fuelPrice: FuelPrice) {
        QrScannerActivity.launchWithFuelPrice(this@ActiveCardMainActivity, fuelPrice)
    }

    override fun showBillsReminder(billsReminderData: BillsReminderData) {
        BillsReminderPopUpActivity.start(this, billsReminderData)
    }

    /**
     * The end drawer is the settings panel that getScreenName reports as "Settings".
     */
    override fun openSettings() {
        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.END)
    }

    /**
     * Stores the callback, then shows the date picker; a picked range and its wifi and image flags
     * move on to the format picker.
     */
    override fun onExportTransactions(exportStatusCallback: ExportStatusCallback) {
        pendingExportCallback = exportStatusCallback
        DatePickerPopup.show(this, object : DatePickerPopup.DatePickedListener {
            override fun onDatePicked(
                from: Date,
                to: Date,
                sendZipOnWifi: Boolean,
                pdfIncludesImages: Boolean,
                includeReconciledTransactions: Boolean,
            ) {
                showCategoryPickerInternal(from, to, sendZipOnWifi, pdfIncludesImages)
            }
        }, 1)
    }

    /**
     * Both options carry id -1, so PDF is recognised by comparison with pdfOption and the other
     * choice exports as CSV. Cancelling only tracks the cancel, leaving pendingExportCallback set.
     */
    private fun showCategoryPickerInternal(
        from: Date,
        to: Date,
        sendZipOnWifi: Boolean,
        pdfIncludesImages: Boolean
    ) {
        val pdfOption = CategoryOption(-1, getString(R.string.export_option_pdf))
        val options = listOf(pdfOption, CategoryOption(-1, getString(R.string.export_option_csv)))
        CategoryPickerDialog.show(this, options, object : CategoryOptionListener {
            override fun onCancel() {
                ExportTracker.track(this@ActiveCardMainActivity, ExportAction.CANCEL)
            }

            override fun onOptionSelected(option: CategoryOption) {
                exportTransactions(
                    from.toServerDate(),
                    to.toServerDate(),
                    option == pdfOption,
                    sendZipOnWifi,
                    pdfIncludesImages
                )
                // Tracked after the export has been handed to the handler.
                ExportTracker.track(this@ActiveCardMainActivity, ExportAction.PROCEED)
            }
        })
    }

    /**
     * Sends the server-format dates and the device time zone id to the handler, and shares the
     * file once exported. Nothing is exported when no callback is pending, and the pending
     * callback is cleared either way.
     */
    private fun exportTransactions(
        from: String,
        to: String,
        isPdf: Boolean,
        sendZipOnWifi: Boolean,
        pdfIncludesImages: Boolean
    ) {
        val callback = pendingExportCallback
        if (callback != null) {
            exportTransactionsHandler.export(
                from,
                to,
                TimeZone.getDefault().id,
                callback,
                object : FileExportListener {
                    override fun onFileExported(file: File) {
                        shareFile(file)
                    }
                },
                isPdf,
                sendZipOnWifi,
                pdfIncludesImages
            )
        }
        pendingExportCallback = null
    }

    override fun openCardAddress(card: CardData, address: String) {
        FlutterBPActivity.startWithScreens(this, CardAddressRoute(card, address))
    }

    override fun openCardTab() {
        findViewById<PagingOptionalViewPager>(R.id.contentPager).currentItem = 3
    }

    /**
     * Records the page being left, switches to home and opens Big Points on the home page if it is
     * attached.
     */
    fun navigateToFlutter() {
        currentScreen = findViewById<PagingOptionalViewPager>(R.id.contentPager).currentItem
        findViewById<PagingOptionalViewPager>(R.id.contentPager).currentItem = 0
        if (getHomeFragmentOrNull() != null) {
            getHomeFragmentOrNull()?.showBigPoints()
        }
    }

    override fun setBalanceVisible(visible: Boolean) {
        setNavigationVisible(visible)
    }

    override fun hideSplash() {
        findViewById<PagingOptionalViewPager>(R.id.contentPager).currentItem = 0
    }

    /**
     * MessageRoute always opens; MessageArgument is added only when a logged-in app version is
     * known.
     */
    override fun showMessage(loggedInAppVersion: String?) {
        val navParams = mutableListOf<FlutterRoute>()
        navParams.add(MessageRoute())

        if (loggedInAppVersion != null) {
            navParams.add(MessageArgument(loggedInAppVersion))
        }

        FlutterBPActivity.startWithScreens(this, *navParams.toTypedArray())
    }

    /**
     * Shows the security image chooser, which cannot be cancelled; confirming opens the Flutter
     * security image route for a result. The dialog is kept so onStop can dismiss it.
     */
    override fun showHomeScreen() {
        val securityImageBottomPopUpDialog = MainDestinations.show(this, MainDestinations.MainDestination.SELECT_SECURITY_IMAGE)
        securityImageBottomPopUpDialog.setCancelable(false)
        securityImageBottomPopUpDialog.setListener(object : BasePopupDialog.ConfirmDialogListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                FlutterBPActivity.startForResultWithScreen(this@ActiveCardMainActivity, SecurityImageRoute(), -1)
            }
        })
        categoryDialog = securityImageBottomPopUpDialog
    }

    /**
     * Valid pages are 0 to 3; any other currentScreen throws.
     */
    override fun getScreenName(): String {
        return if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.END)) {
            "Settings"
        } else {
            when (currentScreen) {
                0 -> ScreenName.TAB_DASHBOARD.value
                1 -> ScreenName.TAB_EXPENSES.value
                2 -> ScreenName.TAB_PAYMENTS.value
                3 -> ScreenName.TAB_CARD_MANAGEMENT.value
                else -> throw IllegalStateException("Unknown screen position")
            }
        }
    }

    override fun openMyProfile() {
        // Request code 11 is what onActivityResult matches to run resumeCurrentPage.
        MyProfileActivity.launchForResult(this, 11)
    }

    override fun showNoCards() {
        KeyboardWarningActivity.start(this@ActiveCardMainActivity)
    }

    /**
     * Shows the card-status-unknown message as a snackbar on the tab layout.
     */
    override fun hideNoCards() {
        findViewById<TabLayout>(R.id.tabLayout).showSnackBar(
            resources.getString(R.string.error_card_status_unknown)
        )
    }

    override fun showNoInternetMessage() {
        findViewById<TabLayout>(R.id.tabLayout).showSnackBar(
            resources.getString(R.string.no_internet_message_main_screen)
        )
    }

    override fun showRetry() {
        findViewById<TabLayout>(R.id.tabLayout).showSnackBar(
            resources.getString(R.string.something_not_working)
        )
    }

    /**
     * The virtual card greeting switches to the card page before the popup shows.
     */
    override fun showPopup(payload: MainDestinations.MainDestination) {
        if(payload == MainDestinations.MainDestination.VIRTUAL_CARD_GREETINGS) {
            findViewById<PagingOptionalViewPager>(R.id.contentPager).currentItem = 3
        }
        MainDestinations.show(
            this, payload
        )
    }

    override fun openFraudLock() {
        FraudLockActivity.launch(this)
    }

    override fun isDefaultFlowEnabled() = false

    override val reminderParent: Nothing? get() = null

    /**
     * Shows the card-frozen dialog; confirming opens the card page and dismisses it.
     */
    override fun hideCardList() {
        val dialog = MainDestinations.show(this, MainDestinations.MainDestination.CARD_IS_FROZEN)
        dialog.setListener(object : BasePopupDialog.ConfirmDialogListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                val activity = this@ActiveCardMainActivity
                activity.openCardTab()
                dialog.dismissDialog()
            }
        })
    }

    /**
     * Shows the card-blocked dialog; confirming tells the presenter and dismisses it.
     */
    override fun hideOfflineBanner() {
        val dialog = MainDestinations.show(this, MainDestinations.MainDestination.CARD_IS_BLOCKED)
        dialog.setListener(object : BasePopupDialog.ConfirmDialogListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                val presenter = presenter
                presenter.onCardBlockedConfirmed()
                dialog.dismissDialog()
            }
        })
    }

    override fun injectDependencies(versionInfo: VersionInfo) {
        presenter.onVersionInfo(versionInfo)
    }

    override fun showCardList() {
        openCardTab()
    }

    override fun showHomeState(supportInfo: OsSupportInfo) {
        OSDeprecationPopUpActivity.launchDeprecationNotice(
            this,
            supportInfo
        )
    }

    override fun openReferralRewards() {
        ReferralRewardsActivity.start(this)
    }

    /**
     * A registered listener is tried first and removed before the call; if it returns true,
     * nothing else runs. Otherwise a profile return with OK resumes the stored page, an unlock
     * result refreshes home when on home and the flag is true, and everything else goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val listener = listeners[requestCode]

        if (listener != null) {
            listeners.remove(requestCode)
            if (listener.handleActivityResult(requestCode, resultCode, data)) return
        }

        when {
            requestCode == 11 && resultCode == RESULT_OK -> resumeCurrentPage()

            data?.extras?.containsKey("is_app_unlocked_key") == true -> {
                if (currentScreen == 0 && data.extras?.getBoolean(
                        "is_app_unlocked_key",
                        false
                    ) == true) {
                        getHomeFragmentOrNull()?.refreshHome()
                    }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds the four pages on demand and tags each with its position, which every findViewWithTag
     * lookup in this activity depends on.
     */
    inner class ContentPagerAdapter : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, anyView: Any) {
            container.removeView(anyView as View)
        }

        override fun getCount(): Int = 4

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: ViewGroup = when (position) {
                0 -> {
                    val homeFragment = HomeFragment(this@ActiveCardMainActivity)
                    // Only instantiation of page 0 sets exportFlow.
                    exportFlow = homeFragment
                    homeFragment
                }
                // The flag is read when the page is created, so a change takes effect only for a
                // newly created page.
                1 -> if (FeatureFlags.isEnabled("ANALYTICS")) {
                    val analyticsFragment = AnalyticsFragment(this@ActiveCardMainActivity)
                    analyticsFragment.setExportTransactionsCallback(this@ActiveCardMainActivity)
                    analyticsFragment
                } else {
                    LinearLayout(this@ActiveCardMainActivity)
                }
                2 -> PaymentsView(this@ActiveCardMainActivity)
                3 -> CardManagementView(this@ActiveCardMainActivity)
                else -> throw IllegalStateException("Unknown screen position")
            }
            view.tag = position
            container.addView(view)
            // The page at currentScreen is resumed as soon as it exists, since no page change is
            // fired for the page the pager starts on.
            if (position == currentScreen) {
                (view as? ActivityCardMainPagerCallbacks)?.onPageResumed(this@ActiveCardMainActivity)
            }
            return view
        }

        /**
         * Pages are their own keys, so the view and the object are compared by identity.
         */
        override fun isViewFromObject(view: View, anyObject: Any): Boolean = view === anyObject
    }

    /**
     * Companion fields are shared by all instances in the process, so the selected page survives
     * recreation; start and startWithPopup reset it to 0 before launching.
     */
    companion object {
        private var currentScreen = 0
        private var previousScreen = 0

        fun startShowingRatePopup(context: Context) {
            start(context, showRatePopup = true)
        }

        /**
         * With Flutter home enabled, the Flutter home route opens in a new task instead. Otherwise
         * the activity starts in a cleared new task; a null context does nothing.
         */
        fun start(context: Context?, checkIfAbroad: Boolean = false, showRatePopup: Boolean = false) {
            if (context != null && BigPayApp.from(context).isFlutterHomeEnabled()) {
                FlutterBPActivity.startNewTask(context, FlutterHomeRoute())
                return
            }
            if (context != null) {
                val intent = Intent(context, ActiveCardMainActivity::class.java)
                currentScreen = 0
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("checkIfAbroad", checkIfAbroad)
                intent.putExtra("SHOW_RATE_POPUP", showRatePopup)
                context.startActivity(intent)
            }
        }

        fun startWithVirtualCardGreetings(context: Context) {
            startWithPopup(context, MainDestinations.MainDestination.VIRTUAL_CARD_GREETINGS)
        }

        fun startWithVirtualCardActivated(context: Context) {
            startWithPopup(context, MainDestinations.MainDestination.VIRTUAL_CARD_ACTIVATED)
        }

        /**
         * Same launch as start, but passes the popup as the SHOW_POPUP extra that readPopupExtras
         * gives to the presenter.
         */
        fun startWithPopup(context: Context?, popupType: MainDestinations.MainDestination) {
            if (context != null && BigPayApp.from(context).isFlutterHomeEnabled()) {
                FlutterBPActivity.startNewTask(context, FlutterHomeRoute())
                return
            }
            if (context != null) {
                val intent = Intent(context, ActiveCardMainActivity::class.java)
                currentScreen = 0
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("SHOW_POPUP", popupType)
                context.startActivity(intent)
            }
        }

        /**
         * Adds no task flags, keeps currentScreen and skips the Flutter home check; the big point
         * and home tab extras are read in onNewIntent.
         */
        fun navigate(
            context: Context?,
            checkIfAbroad: Boolean = false,
            showRatePopup: Boolean = false,
            navigateToBigPoint: Boolean = false,
            navigateToHomeTab: Boolean = false
        ) {
            if (context != null) {
                val intent = Intent(context, ActiveCardMainActivity::class.java)
                intent.putExtra("checkIfAbroad", checkIfAbroad)
                intent.putExtra("SHOW_RATE_POPUP", showRatePopup)
                intent.putExtra("NAVIGATE_TO_BIG_POINT", navigateToBigPoint)
                intent.putExtra("NAVIGATE_TO_HOME TAB", navigateToHomeTab)
                context.startActivity(intent)
            }
        }
    }

    // The MainViewCallbacks and MainRouter forms of what the screen does above.
    override fun showOfflineBanner() = showNoInternetMessage()

    /**
     * Refreshes the card page only if it is attached at tag 3.
     */
    override fun refreshCards() {
        (findViewById<PagingOptionalViewPager>(R.id.contentPager).findViewWithTag<View>(3) as? CardManagementView)?.refresh()
    }

    override fun clearCards() {
        (findViewById<PagingOptionalViewPager>(R.id.contentPager).findViewWithTag<View>(3) as? CardManagementView)?.clear()
    }

    override fun hideTutorial() = Tutorial.dismiss()

    /** Asks before logging out; a yes ends the session and goes back to the start. */
    override fun showLogoutPrompt() {
        AlertDialog.Builder(this, R.style.BlueTextDialogTheme)
            .setMessage(R.string.logout_prompt_message)
            .setPositiveButton(R.string.log_out) { _, _ ->
                BigPayApp.from(this).module.sessionStore.clear()
                com.telsalia.bigpay.ui.intro.IntroActivity.start(this)
                // Finishing after starting the intro removes this screen from the back stack.
                finish()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun openLoginPrompt(loginPrompt: LoginPrompt) = showLoginPrompt(loginPrompt)

    /**
     * Passes the chosen transactions into the same Flutter BNPL route the bar's total uses.
     */
    override fun openPaymentDetails(paymentDetailScreenParams: bnpl.BnplDestination.PaymentDetailParams) =
        openPaymentDetailsFlutter(paymentDetailScreenParams.transactions)

    /**
     * deepLinkTo becomes the address argument of the card address route.
     */
    override fun showCardDetail(card: CardData, deepLinkTo: String) = openCardAddress(card, deepLinkTo)

    override fun showCategoryPicker(paymentDetailsParam: BillsReminderData) = showBillsReminder(paymentDetailsParam)

    override fun showPromo(announcementItem: FuelPrice) = openQrScanner(announcementItem)

    /** The card tab's icon shows it active while the card page is shown. */
    private fun setCardTabActive(active: Boolean) = setSwipeEnabled(!active)
}
