/*
 * Shows a contributions intro with a logo, an HTML description, a pay button and a list of
 * recipients. Defaults are filled in first, and then data the injected presenter loads for an
 * optional payment id replaces them. The presenter drives the screen through the callback and
 * router it holds between onStart and onStop. It switches between the recipient list and the
 * details scroll view, and it opens the details screen for a chosen recipient. Back presses go to
 * the presenter first.
 */
package com.telsalia.bigpay.ui.contributions.intro

import a5.UrlImageRequest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.contributions.details.ContributionDetailsActivity
import di.ActivityComponent
import views.setVisible
import analytics.ButtonLabel
import javax.inject.Inject
import base.BaseActivity
import ln.ContributionComponents
import ln.ContributionRecipient
import pv.ResourceResolver
import pv.bind
import pv.enableLinks
import pv.load
import qv.setupToolbar
import yo.ContributionsAdapter
import yo.ContributionsPresenter

class ContributionsActivity : BaseActivity(), ContributionsCallbacks, ContributionsRouter {

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    companion object Launcher {
        /**
         * A null paymentId is stored as a null extra, so getStringExtra in onCreate returns null
         * and loadPayment receives null.
         */
        fun start(context: Context, paymentId: String? = null) {
            val intent = Intent(context, ContributionsActivity::class.java)
            intent.putExtra("paymentId", paymentId)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var presenter: ContributionsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_contributions)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, displayHomeAsUp = true)

        // setupViews runs before loadPayment so the defaults and the list adapter exist before any
        // presenter result arrives. showContributionRecipients casts that adapter and depends on
        // it being set here.
        setupViews()
        presenter.loadPayment(intent.getStringExtra("paymentId"))

    }

    private fun setupViews() {

        // Defaults give the logo, title, description and button content before any loaded
        // components replace them.
        resetAll()

        findViewById<Button>(R.id.btnPay)
            .let {
                it.bind(ButtonLabel.PAY_NOW, onClick = {
                    presenter.onPayClicked()
                })
            }

        findViewById<RecyclerView>(R.id.contributions_list).run {
            // The adapter is created once here, and showContributionRecipients later only hands it
            // new items.
            adapter = ContributionsAdapter(presenter)
            layoutManager = LinearLayoutManager(this@ContributionsActivity, LinearLayoutManager.VERTICAL, false)
        }

    }

    override fun closeScreen() {
        finish()
    }

    override fun getScreenName(): String {
        return "Other Payments"
    }

    override fun onBackPressed() {
        // handleBackPress returning true means the presenter consumed the press. Only a false
        // result runs the default back behaviour.
        if(!presenter.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun openContributionDetails(contributionRecipient: ContributionRecipient) {
        ContributionDetailsActivity.start(this, contributionRecipient)
    }

    /**
     * showList and showDetails set the two views to opposite states, so exactly one of the list
     * and the details view is visible after either call.
     */
    override fun showList() {
        findViewById<ScrollView>(R.id.contributions_details).setVisible(false)
        findViewById<RecyclerView>(R.id.contributions_list).setVisible(true)
    }

    override fun showDetails() {
        findViewById<ScrollView>(R.id.contributions_details).setVisible(true)
        findViewById<RecyclerView>(R.id.contributions_list).setVisible(false)
    }

    override fun showContributionComponents(contributionComponents: ContributionComponents) {
        loadLogo(ResourceResolver.resolve(this, contributionComponents.logoUrl))
        findViewById<TextView>(R.id.tvContributionsTitle).setText(contributionComponents.title)

        // The description is parsed as HTML with no image getter or tag handler.
        // LinkMovementMethod then lets its links respond to taps.
        val description = HtmlCompat.fromHtml(contributionComponents.description, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
        findViewById<TextView>(R.id.tvContributionsDescription).run {
            setText(description)
            movementMethod = LinkMovementMethod.getInstance()
            enableLinks()
        }

        findViewById<Button>(R.id.btnPay).setText(contributionComponents.buttonText)
    }

    override fun showContributionRecipients(contributionRecipients: List<ContributionRecipient>) {
        (findViewById<RecyclerView>(R.id.contributions_list).adapter as ContributionsAdapter)
            .setItems(contributionRecipients)
    }

    /**
     * Restores the built-in logo, title, description and button text, the same four views that
     * showContributionComponents overwrites.
     */
    fun resetAll() {
        resetImage()
        resetTitle()
        resetDescription()
        resetButtonText()
    }

    fun resetButtonText() {
        findViewById<Button>(R.id.btnPay).setText(R.string.contributions_default_btn_text)
    }

    fun resetDescription() {
        findViewById<TextView>(R.id.tvContributionsDescription).run {
            // Uses the same HTML parsing and link handling as showContributionComponents, applied
            // to the default text resource.
            val description = HtmlCompat.fromHtml(getString(R.string.contributions_default_text), HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
            setText(description)
            movementMethod = LinkMovementMethod.getInstance()
            enableLinks()
        }
    }

    fun resetTitle() {
        findViewById<TextView>(R.id.tvContributionsTitle).setText(R.string.contributions_default_title)
    }

    fun resetImage() {
        findViewById<ImageView>(R.id.ivContributions).setImageResource(R.drawable.ic_airasia_foundation_logo)
    }

    fun loadLogo(url: String) {
        findViewById<ImageView>(R.id.ivContributions).run {
            load(UrlImageRequest(url))
        }
    }

    override fun onStart() {
        super.onStart()

        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    /**
     * Detaching before super.onStop mirrors attaching after super.onStart, keeping the presenter
     * bound only while the activity is started.
     */
    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

}
