package appbar

import android.app.Activity
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import qv.LayoutUtils

/** The status bar's height in pixels, which content drawn beneath it keeps free. */
fun Activity.getStatusBarHeight(): Int = LayoutUtils.statusBarHeight()

/** Lets the screen's content draw beneath a see-through status bar. */
fun Activity.makeStatusBarTransparent() {
    window.setDecorFitsSystemWindows(false)
    window.statusBarColor = Color.TRANSPARENT
}

/**
 * Makes the layout's toolbar (id `toolbar`) the action bar, with [title]; with [showBack] it
 * carries the up button.
 */
fun AppCompatActivity.setUpToolbar(title: String, showBack: Boolean) {
    attachToolbar(findViewById<Toolbar>(R.id.toolbar), title, showBack)
}
