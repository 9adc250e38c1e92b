package base

import analytics.AppNavigator
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import api.VersionInfoRepository
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.appisoutdated.AppIsOutdatedActivity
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
    open fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    /** The form some screens override instead of [injectComponent]; by default it calls that. */
    open fun inject(component: ActivityComponent) {
        injectComponent(component)
    }

    /** The name the screen is tracked under; null leaves it untracked. */
    open fun getScreenName(): String? = null

    /** Whether the screen needs a logged-in user; without a session it closes and the app restarts from its launcher. */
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
        if (versionInfo.isOutdated(component.get(VersionInfoRepository::class.java).versionCode)) {
            AppIsOutdatedActivity.start(this)
            finish()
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
        if (isSessionCheckRequired() && !BigPayApp.from(this).hasSession()) {
            restartFromLauncher()
        }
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
    }

    override fun onPause() {
        component.get(VersionInfoRepository::class.java).removeListener(this)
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

    private fun restartFromLauncher() {
        val launch = packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
