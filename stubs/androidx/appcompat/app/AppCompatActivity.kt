// Stands in for androidx.appcompat.app.AppCompatActivity (androidx.appcompat): a FragmentActivity with a support
// action bar. The action bar is the platform's: the window decor's, or a Toolbar set with setSupportActionBar when
// the theme has none.
package androidx.appcompat.app

import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity() {
    val supportActionBar: ActionBar?
        get() = actionBar?.let { ActionBar(it) }

    fun setSupportActionBar(toolbar: Toolbar?) {
        if (window.hasFeature(Window.FEATURE_ACTION_BAR) && actionBar != null) {
            // The theme's window decor already has an action bar: the toolbar stays a plain view.
            return
        }
        setActionBar(toolbar)
    }
}
