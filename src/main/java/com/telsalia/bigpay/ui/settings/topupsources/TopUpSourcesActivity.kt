/*
 * Wraps a SourcesView in the layout and acts as both the presenter's View and the SourcesView's
 * selection listener. The presenter is attached in onStart and detached in onStop, so the sources
 * reload each time the screen comes back into view. Each list it sends goes to the SourcesView
 * with the options of a settings page. Tapping a saved card or bank asks for confirmation before
 * the presenter removes it. The card, auto top-up and cash actions open the top-up screen, and
 * bank transfer opens the bank picker.
 */
package com.telsalia.bigpay.ui.settings.topupsources

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.payment.banktransfer.SelectBankActivity
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import di.ActivityComponent
import fs.SourceSelectionListener
import fs.SourcesView
import fs.TopUpSources
import javax.inject.Inject
import vr.ConfirmDialogHelper
import wn.AutoTopUpStatus

/**
 * The settings page of the user's top-up sources: the saved cards and banks (tapping one offers
 * to remove it), adding a card (on the top-up screen) or a bank, and the auto top-up entry when
 * [EXTRA_AUTO_TOP_UP_VISIBLE].
 */
class TopUpSourcesActivity : BaseActivity(), TopUpSourcesPresenter.View, SourceSelectionListener.Listener {

    @Inject
    lateinit var presenter: TopUpSourcesPresenter

    /**
     * Built lazily because it takes the activity as its context; onCreate adds it to the content
     * frame.
     */
    private val sourcesView by lazy { SourcesView(this) }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun getScreenName(): String = "Top Up Sources"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_up_sources)
        title = getString(R.string.top_up_sources_title)
        setNavigationEnabled(true)
        sourcesView.setTopUpSourceSelectedListener(this)
        findViewById<FrameLayout>(R.id.topUpSourcesContent).addView(sourcesView)
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(this)
    }

    override fun onStop() {
        // Detaching before super.onStop() keeps answers that arrive while the screen is hidden
        // from reaching it.
        presenter.detach(this)
        super.onStop()
    }

    override fun showSources(sources: TopUpSources) {
        // Unless the screen was started with this extra set to true, the auto top-up entry is
        // passed as DISABLED, whatever the server says.
        val autoTopUpVisible = intent.getBooleanExtra(EXTRA_AUTO_TOP_UP_VISIBLE, false)
        // Settings use: adding is allowed, with no payment, cash input, amount or limit.
        sourcesView.setSources(
            items = sources.items,
            canAddSource = true,
            autoTopUp = if (autoTopUpVisible) sources.autoTopUp else AutoTopUpStatus.DISABLED,
            showCashInput = false,
            configuration = sources.autoTopUpConfiguration,
            isPayMode = false,
            amount = 0.0,
            limit = null,
            showTitle = false,
            showDashboardButton = false,
        )
    }

    /**
     * Only the positive button runs remove; cancelling leaves the source in place.
     */
    private fun confirmRemoval(name: String, remove: () -> Unit) {
        ConfirmDialogHelper(this, getString(R.string.top_up_sources_remove_title), getString(R.string.top_up_sources_remove_message, name),
            getString(R.string.top_up_sources_remove), getString(R.string.cancel))
            .showWithListener(object : ConfirmDialogHelper.ConfirmDialogListener {
                override fun onPositiveClick() = remove()
            })
    }

    /**
     * The confirmation message names the card by its masked last four digits.
     */
    override fun onCardSelected(card: TopUpSourceCard) =
        confirmRemoval(getString(R.string.adyen_card_mask_format, card.lastFourDigits)) { presenter.removeCard(card) }

    override fun onBankSelected(bank: TopUpSourceBank) = confirmRemoval(bank.bankName) { presenter.removeBank(bank) }

    override fun onBankTransferClicked() = SelectBankActivity.startForAddBank(this)

    override fun onAddCardSelected() = openTopUp()

    override fun onAddCreditCardSelected() = openTopUp()

    override fun onAddDebitCardSelected() = openTopUp()

    override fun onAutoTopUpClicked() = openTopUp()

    override fun onCashClicked() = openTopUp()

    override fun onHelpClicked() = openFaq()

    /** Cards are added (and the auto top-up set) on the top-up screen. */
    private fun openTopUp() {
        // The top-up activity is reached through a component name built from this app's package
        // and a class-name string, not a class reference.
        startActivity(Intent().setComponent(ComponentName(packageName, TOP_UP_SCREEN)).putExtra("mode", 1))
    }

    companion object {
        const val EXTRA_AUTO_TOP_UP_VISIBLE = "auto_top_up_visible"
        private const val TOP_UP_SCREEN = "com.telsalia.bigpay.ui.payment.topup.TopUpActivity"

        /**
         * visible is stored as EXTRA_AUTO_TOP_UP_VISIBLE and read back by showSources().
         */
        fun start(context: Context, visible: Boolean) {
            context.startActivity(Intent(context, TopUpSourcesActivity::class.java).putExtra(EXTRA_AUTO_TOP_UP_VISIBLE, visible))
        }
    }
}
