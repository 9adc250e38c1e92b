/*
 * Opens a page in a GenericFlutterWebView inside its own screen. start() packs the URL and title
 * into the intent extras, and lazy fields read them back on first use in onCreate. onCreate
 * inflates the layout, sets the toolbar title and then loads the URL.
 */
package com.telsalia.bigpay.flutter.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telsalia.bigpay.R
import di.ActivityComponent
import base.BaseActivity2
import qv.setupToolbar
import util.LazyUtils

class WebViewGenericFlutterActivity : BaseActivity2() {

    companion object {
        /**
         * A null title is stored as a null extra, and titleLazy turns it into an empty string.
         */
        fun start(context: Context, url: String, title: String?) {
            context.startActivity(Intent(context, WebViewGenericFlutterActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
            })
        }
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    private val urlLazy = LazyUtils.create {
        // Gives null when the activity was started without a "url" extra, and that null reaches
        // load() unchanged.
        intent.getStringExtra("url")
    }

    private val titleLazy = LazyUtils.create {
        intent.getStringExtra("title") .orEmpty()
    }

    private val urlExtra: String? by urlLazy
    private val titleExtra: String by titleLazy

    override fun getScreenName() = "WebViewGenericFlutterActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_browser)
        setupToolbar(titleExtra, true, true)
        // This lookup must come after setContentView, because only the inflated layout contains
        // genericBrowserView.
        findViewById<GenericFlutterWebView>(R.id.genericBrowserView).load(urlExtra)
    }
}
