/*
 * Entry screen for incoming links that picks a destination and then closes itself without
 * animation. onCreate injects first, sends bank top-up returns straight back to the top-up screen,
 * and otherwise either saves the link path and opens the Flutter screen or falls back to the intro
 * screen, as the redesign helper's flags decide.
 */
package com.telsalia.bigpay.ui.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import en.ActivityModule
import fn.FlutterDeepLink
import analytics.AppNavigator
import common.DeepLinkManager
import `in`.NavigationManager
import javax.inject.Inject
import pv.AppRedesignHelper

class DeepLinkActivity : AppCompatActivity() {

    @Inject
    lateinit var navigator : NavigationManager
    @Inject
    lateinit var deepLinkManager : DeepLinkManager
    @Inject
    lateinit var router : AppNavigator
    @Inject
    lateinit var appRedesignHelper : AppRedesignHelper


    private fun openIntro(){
        // Retargets the incoming intent, so its data and extras reach the intro screen; clear-task
        // with new-task starts intro as a fresh task.
        intent.setClass(this, IntroActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun handleDeepLink() {
        BigPayApp.getSession(this).clear()
        var path: String? = null
        val data = intent.data
        when (data?.scheme) {
            "bigpay" -> {
                path = data.toString().removePrefix("bigpay://")
            }
            // Strip the scheme and host so that only the path remains
            "https" -> {
                path = data.toString()
                    .removePrefix("https://${data?.host}/")
            }
        }
        // The slash stripped with the scheme is put back; bigpay links keep their host in the
        // path, https links lose it.
        deepLinkManager.saveDeepLinkPath("/${path}")
        if (appRedesignHelper.isFlutterEnabled()) {
            FlutterBPActivity.start(this,
                    FlutterDeepLink(deepLinkManager.getDeepLinkPath()))
        } else {
            openIntro()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the checks below, which read appRedesignHelper.
        BigPayApp.getAppComponent(this).plus(ActivityModule(this)).inject(this)
        if (intent.data?.let { it.scheme == "bigpay" && it.host == "topup" } == true) {
            // A bank's page returning to a top-up (bigpay://topup/success?...): back to the top-up
            // screen that opened it, the session kept.
            startActivity(Intent(this, TopUpActivity::class.java).setData(intent.data)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        } else if (appRedesignHelper.isDeepLinkSupported()) {
            handleDeepLink()
        } else {
            openIntro()
        }
        // Runs in every branch, so this screen never stays on the back stack; the zero transition
        // hides its brief opening.
        finish()
        overridePendingTransition(0, 0)
    }

}
