package basescreen

import android.view.Menu
import android.view.MenuItem
import base.BaseActivity
import com.telsalia.bigpay.R

/**
 * A screen with its own toolbar that offers help: the bar's help item calls [openFaq] (the support
 * chat unless the screen opens something else), and [setBackButtonVisible] shows or hides its up
 * button.
 */
abstract class BaseToolbarActivity : BaseActivity() {

    /** Opens the screen's help; by default the support chat. */
    override fun openFaq() = openSupport()

    /** Shows or hides the up button, which acts as back. */
    fun setBackButtonVisible(visible: Boolean) = setNavigationEnabled(visible)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.menu_help, Menu.NONE, R.string.help_menu_title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_help) {
            openFaq()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
