/*
 * Shows a full-screen block that sends the user to this app's store listing to update it. start()
 * clears the existing task, so this screen stands alone with nothing behind it. The screen reports
 * that it needs no login, session or navigation. Its single button opens the store app, or the web
 * listing when no store app can handle the link. Pressing back simply finishes it.
 */
package com.telsalia.bigpay.ui.appisoutdated

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.telsalia.bigpay.R
import di.ActivityComponent
import base.BaseActivity2
import pv.setClickListener

class AppIsOutdatedActivity : BaseActivity2() {

    companion object {
        /**
         * NEW_TASK together with CLEAR_TASK removes every activity already in the task. CLEAR_TASK
         * has no effect without NEW_TASK.
         */
        fun start(context: Context) = context.startActivity(
            Intent(context, AppIsOutdatedActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun getScreenName(): String =
        "App Outdated"

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_app_is_outdated)

        findViewById<View>(R.id.update).setClickListener {
            openAppStore()
        }
    }

    override fun onResume() {
        super.onResume()

        // Tracking runs in onResume, so each return to this screen is recorded, not only its
        // creation.
        screenTracker.trackScreen(this)
    }

    // Opens the Play Store app, falling back to the web listing when no store app is installed
    private fun openAppStore() {
        // The market URI uses the running app's own packageName, so it always points at the
        // listing for this build.
        val appClickIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        )

        try {
            startActivity(appClickIntent)
        } catch (anf: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * Back only finishes this screen. When it was launched through start(), no earlier activity
     * remains to return to.
     */
    override fun onBackPressed() {
        finish()
    }

    override val isLoginRequired: Boolean
        get() = false
    override val isSessionRequired: Boolean
        get() = false
    override val isNavigationEnabled: Boolean
        get() = false
}
