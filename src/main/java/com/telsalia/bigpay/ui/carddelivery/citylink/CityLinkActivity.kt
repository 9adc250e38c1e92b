/*
 * Shows a delivery-tracking web page inside the app. A caller starts it through launch with a
 * link, which is read lazily from the launch intent and used twice: to load the page into
 * browserView and to build the toolbar subtitle. onCreate must inflate the layout before the
 * toolbar and browser setup run, since both use views from it. The browser view is paused and
 * resumed along with the activity.
 */
package com.telsalia.bigpay.ui.carddelivery.citylink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.telsalia.bigpay.R
import kotlinx.android.synthetic.main.activity_city_link.*

/**
 * CityLinkActivity to allow the end user to track the delivery status of their card
 */
class CityLinkActivity : AppCompatActivity() {
    companion object {
        const val KEY_TRACKING_LINK = "KEY_TRACKING_LINK"

        fun launch(context: Context, trackingLink: String){
            val intent = Intent(context, CityLinkActivity::class.java)
            intent.putExtra(KEY_TRACKING_LINK, trackingLink)
            context.startActivity(intent)
        }
    }

    // Lazy initializer for trackingLink, which reads the extra only on first use, by which time
    // the activity's intent is set.
    private inner class TrackingLinkProvider: () -> String? {
        override fun invoke(): String? {
            return this@CityLinkActivity.intent.getStringExtra(KEY_TRACKING_LINK)
        }
    }

    private val trackingLink: String? by lazy(TrackingLinkProvider())

    /**
     * Setup the toolbar, specify an X for the navigation instead of an arrow
     */
    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_close_dark)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setTitle(getString(R.string.card_delivery_status))
            // The subtitle keeps only the link's scheme and host, dropping any path and query.
            val uri = Uri.parse(trackingLink)
            it.setSubtitle("${uri.scheme}://${uri.host}")
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Bind and load the tracking link in the BrowserView widget
     */
    private fun setupBrowser() {
        browserView.setBuiltInZoomControls(true)
        browserView.loadUrl(trackingLink)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_city_link)

        setupToolbar()
        setupBrowser()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's close icon fires the home item, which is handled as a back press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        browserView.pause()
    }

    override fun onResume() {
        super.onResume()
        browserView.resume()
    }
}
