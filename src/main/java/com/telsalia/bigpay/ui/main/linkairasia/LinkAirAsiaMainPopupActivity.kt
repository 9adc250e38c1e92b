/*
 * Presents a popup asking the user to link an AirAsia account and forwards its three buttons to an
 * injected LinkAirAsiaPresenter. The activity is both the router and the view for that presenter.
 * It attaches itself in onResume and detaches in onPause, so the presenter can only call back
 * while the popup is in the foreground. The presenter then decides whether to call
 * navigateToLinkAccount or close. Analytics gets the screen name and a tracked screen on each
 * resume.
 */
package com.telsalia.bigpay.ui.main.linkairasia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics.AnalyticsScreen
import analytics.ButtonLabel
import base.BaseActivity3
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.airasialink.LinkYourAirAsiaActivity
import di.ActivityComponent
import extensions.onClick
import kotlinx.android.synthetic.main.activity_link_airasia_popup.*
import presenter.LinkAirAsiaPresenter
import javax.inject.Inject

class LinkAirAsiaMainPopupActivity : BaseActivity3(), LinkAirAsiaMainPopupRouter, LinkAirAsiaMainPopupView {

    override fun shouldApplyDefaultBehaviour(): Boolean = false

    override fun getScreenName(): String = "Link AirAsia Popup"

    /**
     * Filled by injectComponent through the activity component; it must be set before any
     * lifecycle method below touches it.
     */
    @Inject lateinit var presenter : LinkAirAsiaPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_airasia_popup)
        setUpButtons()
    }

    private fun setUpButtons() {
        // Each handler only forwards to the presenter, which chooses the routing; the ButtonLabel
        // is passed along with the click.
        popupCloseButton.onClick(ButtonLabel.CLOSE) {
            presenter.onCloseClicked()
        }
        linkAirAsiaButton.onClick(ButtonLabel.LINK_MY_ACCOUNT) {
            presenter.onLinkAccountClicked()
        }
        doItLaterButton.onClick(ButtonLabel.DO_IT_LATER) {
            presenter.onDoItLaterClicked()
        }
    }

    override fun onPause() {
        super.onPause()
        // Router and view are detached in the same order they are attached in onResume, so no
        // presenter callback reaches a paused activity.
        presenter.detachRouter(this)
        presenter.detachView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.attachRouter(this)
        presenter.attachView(this)
        // Tracked on every resume, so returning from the link screen records the screen again.
        getAnalyticsTracker().trackScreen(AnalyticsScreen.LINK_AIR_ASIA_ACCOUNT)
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun navigateToLinkAccount() {
        // Starts the link flow without finishing, so the popup stays underneath until the
        // presenter calls close.
        LinkYourAirAsiaActivity.start(this)
    }

    override fun close() {
        finish()
    }

    companion object LinkAirAsiaLauncher {
        fun start(context: Context) {
            val intent = Intent(context, LinkAirAsiaMainPopupActivity::class.java)
            context.startActivity(intent)
        }
    }

}
