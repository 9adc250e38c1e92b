package basescreen

import android.os.Bundle
import base.BaseActivity

/**
 * A screen with its own toolbar that offers help: the bar's help item opens [openFaq], and
 * [setBackButtonVisible] shows or hides its up button.
 */
abstract class BaseToolbarActivity : BaseActivity() {

    /** Shows or hides the up button, which acts as back. */
    fun setBackButtonVisible(visible: Boolean) = setNavigationEnabled(visible)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHelpEnabled(true)
    }
}
