package utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.drawerlayout.widget.DrawerLayout

/** Closes the keyboard as soon as a drawer starts to open, so it never covers the drawer. */
class DrawerStateListener : DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        if (slideOffset > 0f) hideKeyboard(drawerView)
    }

    override fun onDrawerOpened(drawerView: View) = hideKeyboard(drawerView)

    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
