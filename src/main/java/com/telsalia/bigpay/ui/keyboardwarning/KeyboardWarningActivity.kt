/*
 * Shows a keyboard warning screen, started through Launcher.start. Back presses are swallowed, so
 * the close and got-it buttons are the only way out. Both buttons call dismissWarning, which sets
 * the keyboard warning state to 0 in app settings and then finishes the activity.
 */
package com.telsalia.bigpay.ui.keyboardwarning

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import base.BaseActivity2
import com.telsalia.bigpay.R
import di.ActivityComponent
import analytics.ButtonLabel
import viewext.setLabeledClickListener

class KeyboardWarningActivity : BaseActivity2() {
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, KeyboardWarningActivity::class.java))
        }
    }

    /*
        Back presses are ignored; the warning closes only through its buttons
     */
    override fun onBackPressed() {

    }

    override fun injectComponent(component: ActivityComponent) {
        component.injectKeyboardWarningActivity(this)
    }

    override fun getScreenName(): String {
        return "Keyboard Warning"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboard_warning_popup)
        setupButtons()
    }

    private fun setupButtons() {
        // Each button is registered with its own ButtonLabel, but both lead to the same dismissal,
        // so the stored state does not depend on which one was tapped.
        findViewById<ImageButton>(R.id.btnClose).setLabeledClickListener(ButtonLabel.CLOSE) { dismissWarning() }
        findViewById<Button>(R.id.btnGotIt).setLabeledClickListener(ButtonLabel.OKAY) { dismissWarning() }
    }

    private fun dismissWarning() {
        // The setting is written before finish so it is stored even though the activity closes
        // right after.
        getAppSettings().setKeyboardWarningState(0)
        finish()
    }

}
