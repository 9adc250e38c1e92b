package toolbar

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the screen's action bar with [title], the up button and the given [elevation] (in
 * pixels; null keeps the theme's).
 */
fun Activity.setupToolbar(title: CharSequence, elevation: Float? = null, showUp: Boolean = true) {
    val bar = (this as? AppCompatActivity)?.supportActionBar ?: return
    bar.title = title
    bar.setDisplayHomeAsUpEnabled(showUp)
    elevation?.let { bar.setElevation(it) }
    bar.show()
}

/**
 * Shows the screen's action bar with [title]; [showBack] gives it the up button, which acts as
 * back on the app's screens; without [showDivider] the bar lies flat (no shadow line under it).
 */
fun Activity.setupToolbar(title: CharSequence, showBack: Boolean = true, showDivider: Boolean = true) {
    if (this is base.BaseActivity) setNavigationEnabled(showBack)
    val bar = (this as? AppCompatActivity)?.supportActionBar ?: return
    bar.title = title
    bar.setDisplayHomeAsUpEnabled(showBack)
    if (!showDivider) bar.setElevation(0f)
    bar.show()
}

/** Shows [title] in the screen's action bar, with the up button (acting as back) when [showBack]. */
fun Activity.setupTitleToolbar(title: CharSequence, showBack: Boolean) = setupToolbar(title, showBack = showBack)

/** Makes the layout's [toolbar] the screen's action bar, with the up button (acting as back) when [showBackButton]. */
fun base.BaseActivity.setupToolbar(toolbar: androidx.appcompat.widget.Toolbar, showBackButton: Boolean) {
    setSupportActionBar(toolbar)
    setNavigationEnabled(showBackButton)
}

/** Shows the action bar without a title, its up button drawn as a close mark when [withClose]; either way it leaves the screen. */
fun base.BaseActivity.setupActionBar(withClose: Boolean) {
    val bar = supportActionBar ?: return
    bar.title = ""
    setNavigationEnabled(true)
    if (withClose) setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
    bar.show()
}

/** Shows the action bar with the up button (acting as back); [lightStatusBar] draws the status bar's icons dark, for light screens. */
fun base.BaseActivity.setupToolbar(lightStatusBar: Boolean) {
    setNavigationEnabled(true)
    supportActionBar?.show()
    val decor = window.decorView
    @Suppress("DEPRECATION")
    decor.systemUiVisibility = if (lightStatusBar) {
        decor.systemUiVisibility or android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        decor.systemUiVisibility and android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/** Makes the layout's [toolbar] the screen's action bar with [title], and the up button (acting as back) when [showBack]. */
fun base.BaseActivity.setupCustomToolbar(toolbar: androidx.appcompat.widget.Toolbar, title: CharSequence, showBack: Boolean) {
    setupToolbar(toolbar, showBack)
    toolbar.title = title
    supportActionBar?.title = title
}

/** Makes the layout's [toolbar] the screen's action bar with [title] and the up button (acting as back). */
fun base.BaseActivity.setupToolbar(toolbar: androidx.appcompat.widget.Toolbar, title: CharSequence) =
    setupCustomToolbar(toolbar, title, true)

/** Makes the layout's [toolbar] the screen's action bar, with [title] when given, and the up button (acting as back). */
fun base.BaseActivity.initToolbar(toolbar: androidx.appcompat.widget.Toolbar, title: CharSequence? = null) {
    setupToolbar(toolbar, true)
    title?.let {
        toolbar.title = it
        supportActionBar?.title = it
    }
}

/**
 * Sets the window's status bar: [statusBarColor] (null keeps the theme's), dark icons for a light
 * screen when [lightStatusBar], and the layout drawn behind the status bar when [drawBehindStatusBar].
 */
fun Activity.setupWindow(statusBarColor: Int?, lightStatusBar: Boolean, drawBehindStatusBar: Boolean) {
    statusBarColor?.let { @Suppress("DEPRECATION") window.statusBarColor = it }
    val decor = window.decorView
    var flags = decor.systemUiVisibility
    flags = if (lightStatusBar) flags or android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    else flags and android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    flags = if (drawBehindStatusBar) flags or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    else flags and android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
    @Suppress("DEPRECATION")
    decor.systemUiVisibility = flags
}

/** The layout's toolbar (id `toolbar`), when it has one, becomes the action bar, with the up button (acting as back). */
fun base.BaseActivity.setupToolbar() {
    findViewById<androidx.appcompat.widget.Toolbar>(com.telsalia.bigpay.R.id.toolbar)?.let { setSupportActionBar(it) }
    setNavigationEnabled(true)
    supportActionBar?.show()
}
