package base

import analytics.AnalyticsManager
import analytics.AppNavigator
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import api.VersionInfoRepository
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.appisoutdated.AppIsOutdatedActivity
import com.telsalia.bigpay.ui.osdeprecation.OSDeprecationPopUpActivity
import com.telsalia.bigpay.model.network.interceptor.ErrorCode
import di.ActivityComponent
import model.VersionInfo
import mvp.BaseRouter
import support.ZendeskManager

/**
 * The base of the app's screens: gets the screen its dependencies ([injectComponent]), tracks it
 * under [getScreenName] when it is shown, passes the server's version answer to the screen on top
 * ([onVersionInfoLoaded]), keeps screens that need a session away from users who have none
 * ([requiresLogin]) and handles the toolbar's up button ([setNavigationEnabled], [allowsBack]).
 *
 * One base for every screen: the imports from other packages (`pm`, `lm`, `common`, ...) point
 * here; screens override `injectComponent` and `getScreenName()`.
 */
abstract class BaseActivity : AppCompatActivity(), BaseRouter, VersionInfoRepository.Listener {

    protected val component: ActivityComponent by lazy { BigPayApp.component(this) }

    private var navigationEnabled = false

    /** Fills the screen's `@Inject` fields; screens with their own needs call their own inject form. */
    protected open fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /** The form some screens override instead of [injectComponent]; by default it calls that. */
    protected open fun inject(component: ActivityComponent) {
        injectComponent(component)
    }

    /**
     * Whether the window's action bar shows; screens that answer false lay out their own header
     * or show the bar themselves with a title of their own (qv.initToolbar).
     */
    open fun shouldShowToolbar(): Boolean = isToolbarEnabled()

    /** The name the screen is tracked under; null leaves it untracked. */
    open fun getScreenName(): String? = null

    /** Whether the screen needs a logged-in user; a session that ends while it is shown closes it and the app restarts from its launcher. */
    open fun requiresLogin(): Boolean = true

    /** Whether the session must be checked when the screen is resumed. */
    open fun isSessionCheckRequired(): Boolean = requiresLogin()

    /** Whether back (the key and the toolbar's up button) may leave the screen. */
    open fun allowsBack(): Boolean = true

    /**
     * The server's version answer reached the screen on top. An app below the server's minimum
     * version goes to the update screen, which stays alone in the task.
     */
    override fun onVersionInfoLoaded(versionInfo: VersionInfo) {
        lastVersionInfo = versionInfo
        if (!isVersionCheckEnabled()) return
        if (versionInfo.isOutdated(component.get(VersionInfoRepository::class.java).versionCode)) {
            AppIsOutdatedActivity.start(this)
            finish()
        } else if (isOsCheckEnabled() && versionInfo.osSupportInfo?.isLockedDown(android.os.Build.VERSION.SDK_INT) == true) {
            OSDeprecationPopUpActivity.launchAppLockedDown(this, versionInfo.osSupportInfo!!)
        }
    }

    /** The server's version answer that reached this screen last. */
    var lastVersionInfo: VersionInfo? = null
        private set

    /** Opens the support chat. */
    open fun openSupport() {
        component.get(ZendeskManager::class.java).startChat()
    }

    fun getAnalyticsTracker(): AppNavigator = component.get(AppNavigator::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject(component)
        if (isSecureScreen()) window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        if (!shouldShowToolbar()) supportActionBar?.hide()
        hadSession = BigPayApp.from(this).hasSession()
    }

    override fun onStart() {
        super.onStart()
        trackShownScreen()
    }

    /** Tracks the screen each time it is shown. */
    protected open fun trackShownScreen() {
        getAnalyticsTracker().trackScreen(getScreenName())
    }

    override fun onResume() {
        super.onResume()
        component.get(VersionInfoRepository::class.java).addListener(this)
        // Sign-up and log-in screens run before any session; a session that ends while shown closes the screen.
        if (isSessionCheckEnabled() && hadSession && !BigPayApp.from(this).hasSession()) {
            restartFromLauncher()
            return
        }
        if (isLockCheckEnabled() && !permissionDialogShown && requiresLogin() && BigPayApp.from(this).hasSession() &&
            pausedAt != 0L && System.currentTimeMillis() - pausedAt > LOCK_TIMEOUT_MS) {
            // Locked after a long absence: the launcher asks the logged-in user for the passcode.
            pausedAt = 0L
            restartFromLauncher()
        }
    }

    override fun onPause() {
        component.get(VersionInfoRepository::class.java).removeListener(this)
        pausedAt = System.currentTimeMillis()
        super.onPause()
    }

    /** Shows or hides the toolbar's up button, which then acts as back. */
    fun setNavigationEnabled(enabled: Boolean) {
        navigationEnabled = enabled
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    /** Sets the up button's icon; null keeps the theme's arrow. */
    fun setNavigationIcon(icon: Int?) {
        if (icon != null) supportActionBar?.setHomeAsUpIndicator(icon)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == HELP_ITEM_ID) {
            openFaq()
            return true
        }
        if (item.itemId == android.R.id.home && navigationEnabled) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (allowsBack()) super.onBackPressed()
    }

    // The display side of NetworkView, shared by the screens that do network work.
    private var progressOverlay: android.view.View? = null

    /** An error dialog with the server's default message. */
    open fun showErrorDialog() = showError(getServerErrorMessage())

    /** An error dialog with [errorMessage] and an OK button. */
    open fun showError(errorMessage: String) {
        if (isFinishing) return
        AlertDialog.Builder(this).setMessage(errorMessage).setPositiveButton(android.R.string.ok, null).show()
    }

    open fun showProgress() = setProgressVisibility(true)

    open fun hideProgress() = setProgressVisibility(false)

    /** Lays a spinner over the screen's content (which then takes no taps), or takes it away. */
    open fun setProgressVisibility(visible: Boolean) {
        val content = findViewById<android.widget.FrameLayout>(android.R.id.content) ?: return
        if (visible && progressOverlay == null) {
            progressOverlay = android.widget.FrameLayout(this).apply {
                isClickable = true
                addView(android.widget.ProgressBar(this@BaseActivity), android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            }
            content.addView(progressOverlay)
        } else if (!visible && progressOverlay != null) {
            content.removeView(progressOverlay)
            progressOverlay = null
        }
    }

    /** Whether the progress spinner is over the screen. */
    val isProgressShown: Boolean get() = progressOverlay != null

    open fun getNetworkErrorMessage(): String = getString(R.string.network_error_message)

    open fun getServerErrorMessage(): String = getString(R.string.server_error_message)

    /** The message for a server error code; screens override it for the codes they explain. */
    open fun getErrorMessage(errorCode: ErrorCode): String = getServerErrorMessage()

    /** Whether a session was there when the screen was created. */
    private var hadSession = false

    private fun restartFromLauncher() {
        val launch = packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /** Whether the server's version answer may send the user to the update (or OS lock-down) screen from here. */
    open fun isVersionCheckEnabled(): Boolean = true

    /** Whether an Android release below the server's minimum opens the OS lock-down notice from here. */
    open fun isOsCheckEnabled(): Boolean = true

    /** Whether the screen closes and the app restarts from its launcher when its session ends. */
    open fun isSessionCheckEnabled(): Boolean = isSessionCheckRequired()

    /** Whether coming back after [LOCK_TIMEOUT_MS] away restarts from the launcher, which asks for the passcode. */
    open fun isLockCheckEnabled(): Boolean = requiresPasscode()

    /** Whether the window is kept out of screenshots and the recent-apps preview. */
    open fun isSecureScreen(): Boolean = this is screenshot.ScreenshotBlockable

    companion object {
        /** How long the app may stay in the background before the passcode is asked again. */
        const val LOCK_TIMEOUT_MS = 5 * 60 * 1000L

        /** When the last screen was paused (app-wide: the next screen resumed compares with it). */
        private var pausedAt = 0L

        /** The toolbar's help item ([setHelpEnabled]). */
        private const val HELP_ITEM_ID = 0x4845
    }

    /** Whether the toolbar's up button shows and acts as back; the property form of [setNavigationEnabled]. */
    open var isHomeButtonEnabled: Boolean
        get() = navigationEnabled
        set(value) = setNavigationEnabled(value)

    /** The other name screens give [shouldShowToolbar]: false hides the window's action bar. */
    open fun isToolbarEnabled(): Boolean = isToolbarVisible

    /** The property form screens give [shouldShowToolbar]. */
    open val isToolbarVisible: Boolean get() = true
    /** The screen's analytics tracker (the same as [getAnalyticsTracker]), under the name list screens use. */
    val analytics: AppNavigator get() = getAnalyticsTracker()
    /** The screen's analytics tracker (the same as [getAnalyticsTracker]). */
    fun getAnalyticsManager(): AppNavigator = getAnalyticsTracker()

    private var helpEnabled = false

    /** Shows or hides the screen's title in the toolbar. */
    fun setTitleEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayShowTitleEnabled(enabled)
    }

    /** Shows or hides the toolbar's help item, which opens [openFaq]. */
    fun setHelpEnabled(enabled: Boolean) {
        helpEnabled = enabled
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        if (helpEnabled) {
            menu.add(android.view.Menu.NONE, HELP_ITEM_ID, android.view.Menu.NONE, R.string.help)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu) || helpEnabled
    }

    /** Opens the screen's help: the questions and answers of the FAQ screen. */
    open fun openFaq() {
        com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity.start(this)
    }

    /** The other name screens give [setHelpEnabled]. */
    open fun setSupportMenuVisible(visible: Boolean) = setHelpEnabled(visible)

    /** Keeps the screen's content out of screenshots and the recent-apps preview while [secure]. */
    fun setSecure(secure: Boolean) {
        val flag = android.view.WindowManager.LayoutParams.FLAG_SECURE
        if (secure) window.addFlags(flag) else window.clearFlags(flag)
    }

    /** The form of [setProgressVisibility] that the support screens' view callbacks name. */
    open fun showProgress(show: Boolean) = setProgressVisibility(show)

    /** The other name screens give [setHelpEnabled]. */
    fun setSupportEnabled(enabled: Boolean) = setHelpEnabled(enabled)

    /** The other name screens give [setNavigationEnabled]: the up button shows and acts as back. */
    fun setHomeAsUpEnabled(enabled: Boolean) = setNavigationEnabled(enabled)

    private val permissionRequester by lazy { PermissionRequester(this) }

    /** Asks for device permissions; the answer comes as one value: whether all were granted. */
    fun rxPermissions(): PermissionRequester {
        permissionDialogShown = true
        return permissionRequester
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!permissionRequester.onRequestPermissionsResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /** While true, the system's permission dialog is over the screen: coming back from it is not a return to the app. */
    private var permissionDialogShown = false

    /** Tells the screen that its permission request is (no longer) under way. */
    fun setPermissionRequestInProgress(inProgress: Boolean) {
        permissionDialogShown = inProgress
    }

    /** The phone's location as the app keeps it (see [LocationHelper]). */
    fun locationHelper(): LocationHelper = component.get(LocationHelper::class.java)

    /** Whether the screen offers the app's navigation drawer; screens of their own flow say false. */
    protected open fun isDrawerEnabled(): Boolean = true

    /** The analytics tracker under the name the recipient form reports its field taps to. */
    val dataCollectionAnswerInterface: AppNavigator get() = getAnalyticsTracker()

    /** The analytics tracker under the name the address forms report their field taps to. */
    val formTracker: AppNavigator get() = getAnalyticsTracker()

    /** Draws the status bar's icons dark over a light screen ([light]) or light over a dark one. */
    open fun setLightStatusBar(light: Boolean) {
        val decor = window.decorView
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** Whether coming back to the screen after a long absence asks for the passcode (the lock check). */
    protected open fun requiresPasscode(): Boolean = true

    /** Whether the screen opens its documents in the Flutter part; native screens say false. */
    open fun shouldUseFlutter(): Boolean = false

    /** The analytics tracker the screen reports taps and shown screens to. */
    open val tracker: AppNavigator get() = getAnalyticsTracker()

    /** Shows the toolbar's up button (acting as back) or hides it. */
    open fun showBackButton(show: Boolean) = setNavigationEnabled(show)

    /** Dark mode: the screen is drawn dark under the status bar, whose icons turn light; otherwise dark icons on light. */
    open fun setToolbarDarkMode(dark: Boolean) {
        val decor = window?.decorView ?: return
        @Suppress("DEPRECATION")
        val flags = decor.systemUiVisibility
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (dark) flags and android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        else flags or android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** The phone's newest location fix, null before one (see [locationHelper]). */
    open val currentLocation: android.location.Location? get() = locationHelper().lastLocation

    /** Shows the screen's action bar or hides it. */
    open fun setToolbarEnabled(enabled: Boolean) {
        if (enabled) supportActionBar?.show() else supportActionBar?.hide()
    }

    /** Shows or hides the screen's progress overlay, as [showProgress]. */
    open fun toggleProgress(show: Boolean) = setProgressVisibility(show)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!shouldShowBackButton()) setNavigationEnabled(false)
        if (!isFeatureEnabled()) setHelpEnabled(false)
    }

    /** Tells the user that something went wrong on the server's side, as [showErrorDialog]. */
    open fun showGenericError() = showErrorDialog()

    /** Shows the up button (acting as back) when [enabled], as setting [isHomeButtonEnabled]. */
    @JvmName("enableHomeButton")
    fun setHomeButtonEnabled(enabled: Boolean) = setNavigationEnabled(enabled)

    /** Whether the toolbar's up button shows; a screen that must not be left that way says false. */
    open fun shouldShowBackButton(): Boolean = true

    /** Whether the screen offers the app's help (the toolbar's help item); a screen with its own menu says false. */
    protected open fun isFeatureEnabled(): Boolean = true

    /** Whether the redesigned (Flutter) screens are on (see [pv.AppRedesignHelper]); a screen of the old design says false. */
    open fun isRedesignEnabled(): Boolean = component.get(pv.AppRedesignHelper::class.java).isFlutterEnabled()

    /** The form analytics (fields focused, clicked and failing) of the screen's form. */
    fun formAnalytics(): AnalyticsManager = component.get(AnalyticsManager::class.java)

    /** With [drawBehindStatusBar], the screen draws under a transparent status bar (for toolbars that change on scroll). */
    open fun setupWindow(drawBehindStatusBar: Boolean) {
        if (!drawBehindStatusBar) return
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
