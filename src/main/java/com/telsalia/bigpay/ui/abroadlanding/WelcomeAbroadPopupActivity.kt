/*
 * Shows a welcome popup on arrival abroad, acting as both view and router for an injected
 * AbroadLandingPresenter. The launch intent carries the landing country and a timestamp in
 * milliseconds, which onCreate hands to the presenter before wiring the tips and close buttons to
 * presenter callbacks. The presenter is attached in onStart and detached in onStop, so it holds
 * this screen only while it is started. The view methods toggle the exchange rate, action buttons
 * and loading indicator, and the router methods open the tips screen or finish.
 */
package com.telsalia.bigpay.ui.abroadlanding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import bn.ActivityWelcomeAbroadPopupBinding
import com.telsalia.bigpay.R
import di.ActivityComponent
import views.ViewUtils.setVisible
import jo.AbroadLandingPresenter
import base.BaseActivity
import pv.formatCurrency
import pv.formatForDisplay
import pv.setOnClick
import java.util.Date
import javax.inject.Inject

class WelcomeAbroadPopupActivity : BaseActivity(), AbroadLandingView, AbroadLandingRouter {

    companion object {
        /**
         * The request code defaults to 15, apart from the 16 the tips screen uses; the timestamp
         * travels as epoch milliseconds and is rebuilt into a Date in onCreate.
         */
        fun start(activity: Activity, landingCountry: String?, timestamp: Date = Date(), requestCode: Int = 15) {
            val intent = Intent(activity, WelcomeAbroadPopupActivity::class.java)
            intent.putExtra("landingCountry", landingCountry)
            intent.putExtra("timeStamp", timestamp.time)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    lateinit private var binding: ActivityWelcomeAbroadPopupBinding

    @Inject
    lateinit var presenter: AbroadLandingPresenter

    override fun getScreenName(): String {
        return "Welcome Abroad Popup"
    }

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeAbroadPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The country may be null, either from start's nullable parameter or when the extra is
        // absent, and is passed on unchanged.
        presenter.setLandingCountry(intent.getStringExtra("landingCountry"))
        // A missing timeStamp extra falls back to the current time.
        presenter.setTimestamp(Date(intent.getLongExtra("timeStamp", System.currentTimeMillis())))

        setupListeners()
    }

    private fun setupListeners() {
        binding.abroadLandingTipsButton.setOnClick {
            presenter.onTipsClicked()
        }

        binding.abroadLandingCloseButton.setOnClick {
            presenter.onCloseClicked()
        }
    }

    override fun showCountryName(countryName: String) {
        binding.welcomeText.text = getString(R.string.abroad_welcome_to, countryName)
    }

    override fun showDate(date: Date) {
        binding.dateText.text = formatForDisplay(this, date)
    }

    /**
     * INVISIBLE keeps the hidden views' space in the layout, while hideLoading removes the
     * indicator with GONE.
     */
    override fun showLoading() {
        binding.exchangeRateText.visibility = View.INVISIBLE
        binding.actionButtons.visibility = View.INVISIBLE
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.exchangeRateText.visibility = View.VISIBLE
        binding.actionButtons.visibility = View.VISIBLE
        binding.loadingIndicator.visibility = View.GONE
    }

    override fun showIndonesiaTip() {
        setVisible(binding.indonesiaTip, true)
    }

    override fun showExchangeRate(abroadCurrency: String, onlineCurrencyValue: Double, localCurrency: String, landingCurrencyValue: Double) {
        // Each currency string is prefixed directly to its number with no space, and the two
        // values go through formatCurrency with different second arguments, 0 and 3.
        val formattedLandingValue = formatCurrency(landingCurrencyValue, 3)
        val exchangeRateText =
                "$abroadCurrency${formatCurrency(onlineCurrencyValue, 0)} = $localCurrency$formattedLandingValue"
        binding.exchangeRateText.text = exchangeRateText
    }

    /**
     * Hides the same two views as showLoading but leaves the indicator alone; a later hideLoading
     * makes them visible again.
     */
    override fun hideActions() {
        binding.exchangeRateText.visibility = View.INVISIBLE
        binding.actionButtons.visibility = View.INVISIBLE
    }

    override fun openTips() {
        AbroadTipsActivity.start(this)
    }

    override fun closeScreen() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

}
