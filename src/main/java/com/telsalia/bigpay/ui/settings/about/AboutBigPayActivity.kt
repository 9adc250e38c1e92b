/*
 * Shows an about screen with the app version and four links: rating the app, following on Facebook
 * and Instagram, and viewing open-source licenses. onCreate inflates the layout, sets up a toolbar
 * with an up arrow, and binds each link's click to a private opener. The three external openers
 * each try an app-specific or store handler first. When no activity can handle it, they fall back
 * to a plain web URL and then log a tracking event. The licenses link instead opens a
 * Flutter-hosted screen.
 */
package com.telsalia.bigpay.ui.settings.about

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.flutter.FlutterBPActivity
import com.telsalia.bigpay.widgets.TypefaceToolbar
import di.ActivityComponent
import routes.FlutterRoute
import base.BaseActivity3
import extensions.setOnButtonClick
import tracking.AboutEvent
import tracking.Navigator

class AboutBigPayActivity : BaseActivity3() {
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, AboutBigPayActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun injectComponent(component: ActivityComponent) {
        component.injectAboutBigPayActivity(this)
    }

    override fun getScreenName(): String {
        return "About BigPay"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_big_pay)
        setupToolbar()

        val tvVersion = findViewById<TextView>(R.id.tvVersion)
        // Fills the version placeholder in the string resource with a fixed literal rather than a
        // value read at runtime.
        tvVersion.text = String.format(getString(R.string.version), "2.72.1")

        val rateUs = findViewById<TextView>(R.id.itemRateUs)
        rateUs.setOnButtonClick { openGooglePlay() }

        val followOnFB = findViewById<TextView>(R.id.itemFollowOnFb)
        followOnFB.setOnButtonClick { openFacebookPage() }

        val followOnInstag = findViewById<TextView>(R.id.itemFollowOnInstag)
        followOnInstag.setOnButtonClick { openInstagramPage() }

        val itemOss = findViewById<TextView>(R.id.itemOSSLicenses)
        itemOss.setOnButtonClick { openLicensesScreen() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home; it is handled as a
        // back press and reported as consumed, while other items go to the superclass.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    private fun openFacebookPage() {
        try {
            val uri = Uri.parse("fb://page/" + getString(R.string.bigpay_facebook_page_id))
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // fb app isn't installed, open on browser
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.bigpay_facebook_page_url)),
                ),
            )
        }
        // Logged after whichever branch ran, so a click counts once whether the app or the web
        // page opened.
        this.sendAboutEvent(AboutEvent.FOLLOW_FB)
    }

    private fun openInstagramPage() {
        val provider = Uri.parse(getString(R.string.bigpay_instagram_page_url))
        val i = Intent(Intent.ACTION_VIEW, provider)
        // Pinning the package makes startActivity throw when that app is absent; the fallback
        // sends the same URL without a package, so any handler for it can open it.
        i.setPackage("com.instagram.android")
        try {
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.bigpay_instagram_page_url)),
                ),
            )
        }
        this.sendAboutEvent(AboutEvent.FOLLOW_INSTAGRAM)
    }

    private fun openGooglePlay() {
        try {
            // Opens the store URL from resources; if nothing can handle it, the website URL is
            // opened instead, and the rating event is logged either way.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.url_bigpay_google_play)),
                ),
            )
        } catch (e: ActivityNotFoundException) {
            // Website if there's no app supporting google play URLs
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.url_bigpay_website)),
                ),
            )
        }
        this.sendAboutEvent(AboutEvent.RATE)
    }

    private fun openLicensesScreen() {
        // Unlike the other links, this opens a Flutter screen with a default route and sends no
        // tracking event.
        FlutterBPActivity.start(this, FlutterRoute())
    }

    private fun sendAboutEvent(event: AboutEvent) {
        Navigator.trackAboutEvent(this, event)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<TypefaceToolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.about_bigpay)
    }
}
