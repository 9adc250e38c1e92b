package appbar

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R

/**
 * Sets up a screen of the sign-up flow: its toolbar (the layout's `toolbar`, when it has one)
 * becomes the action bar with the up button, and with [shouldLockOrientation] the screen stays in
 * portrait.
 */
fun AppCompatActivity.setup(shouldLockOrientation: Boolean) {
    findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    if (shouldLockOrientation) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
