package screen

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.telsalia.bigpay.R

/**
 * Lays the screen out under a see-through status bar, so that a header image runs to the top
 * edge; the toolbar then keeps clear of the status bar by [getToolbarOffset].
 */
@Suppress("DEPRECATION")
fun Activity.setupWindow() {
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.statusBarColor = Color.TRANSPARENT
}

/** The height of the status bar, which a toolbar under a see-through status bar moves down by. */
fun Activity.getToolbarOffset(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/**
 * Makes the layout's toolbar (`R.id.toolbar`) the screen's action bar; with [showBack] its up
 * button shows and acts as back.
 */
fun AppCompatActivity.setupToolbar(showBack: Boolean) {
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    if (this is BaseActivity) setNavigationEnabled(showBack) else supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
}
