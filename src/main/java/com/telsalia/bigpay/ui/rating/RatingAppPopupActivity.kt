/*
 * Shows the app rating prompt as a dialog-themed screen without a toolbar, and acts as the router
 * for its presenter. Taps on the three choice texts and the close button are forwarded to the
 * presenter. The activity hands itself to the presenter in onStart and detaches in onStop, so
 * presenter calls can reach it only while the screen is started. Both router methods end the
 * screen, and openStoreRating first opens a rating page.
 */
package com.telsalia.bigpay.ui.rating

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.telsalia.bigpay.R
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_rating_popup.*
import base.BaseActivity
import pv.bind
import qt.RatingAppPresenter

class RatingAppPopupActivity : BaseActivity(), RatingAppRouter {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, RatingAppPopupActivity::class.java))
        }
    }

    @Inject lateinit var presenter: RatingAppPresenter

    override fun injectComponent(component: ActivityComponent) = component.inject(this)

    override fun getScreenName() = "Rating App Popup"

    override fun isToolbarEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog theme is set before setContentView because a theme must be in place before
        // the layout is inflated to style its views.
        setTheme(R.style.AppTheme_Dialog)
        setContentView(R.layout.activity_rating_popup)

        setupClickListeners()
    }

    override fun onStart() {
        super.onStart()

        // presenter is attached first
        presenter.attachView(this)
        presenter.observeLifecycle(this)
    }

    override fun onStop() {
        super.onStop()

        presenter.detachView(this)
        presenter.observeLifecycle(this)
    }

    private fun setupClickListeners() {
        tvRateApp.bind { presenter.onRateAppClicked() }
        tvRateLater.bind { presenter.onRateLaterClicked() }
        tvDontRate.bind { presenter.onDontRateClicked() }

        btnClose.bind { presenter.onCloseClicked() }
    }

    override fun closePopup() {
        finish()
    }

    /**
     * Tries the store link first, and if no installed app can open it, startActivity throws
     * ActivityNotFoundException and the website link is opened instead.
     */
    override fun openStoreRating() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_bigpay_google_play)))

            startActivity(intent)
        } catch (ane: ActivityNotFoundException) {
            // default
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_bigpay_website)))

            startActivity(intent)
        }

        // The prompt is closed whichever of the two links was launched.
        finish()
    }
}
