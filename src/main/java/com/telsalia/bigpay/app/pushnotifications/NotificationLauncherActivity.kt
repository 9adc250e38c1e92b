/*
 * Routes a notification launch by inspecting the app's current task through ActivityManager. From
 * API 23 it reads appTasks; earlier, it reads getRunningTasks. If another activity started the
 * task and this one sits on top, it just finishes; otherwise it opens the intro screen.
 */
package com.telsalia.bigpay.app.pushnotifications

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import base.BaseActivity3
import com.telsalia.bigpay.ui.intro.IntroActivity
import di.ActivityComponent

/**
 * Finishes itself when it sits on top of a task started by another activity,
 * otherwise opens the intro screen.
 */
class NotificationLauncherActivity : BaseActivity3() {

    override fun injectComponent(appComponent: ActivityComponent) {
        appComponent.inject(this)
    }

    override fun getScreenName() = "Notification Launcher"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isTopOfOwnTask()) {
            finish()
        } else {
            IntroActivity.start(this)
        }
    }

    private fun isTopOfOwnTask(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // No task listed (the app's was cleared): nothing is underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && am.appTasks.isEmpty()) return false

        val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.appTasks[0].taskInfo.topActivity
        } else {
            // Before API 23 the first running task is the most recent one, which holds this
            // activity.
            am.getRunningTasks(Int.MAX_VALUE)[0].topActivity
        }

        val base = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.appTasks[0].taskInfo.baseActivity
        } else {
            am.getRunningTasks(Int.MAX_VALUE)[0].baseActivity
        }

        // Example: task started by a main screen with this activity pushed on top gives true, so
        // it finishes. When this activity is the task's base, it gives false and the intro opens.
        return componentName == top && componentName != base
    }
}
