/*
 * Shows a received festival transfer. It reads the Transaction and Festival extras that start puts
 * on the intent, stores both on the injected presenter, and fills in the sender, currency and
 * amount texts. The festival picks the title and the button styling, and the presenter may call
 * setGreeting only between onStart and onStop. Every exit goes through onBackPressed: the done
 * button, the toolbar home button and system back all end there, so the ANG_PAO amount display
 * runs on each of them.
 */
package com.telsalia.bigpay.ui.main.transactionduitraya

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import bn.RemittanceTransfer
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.Transaction
import di.ActivityComponent
import analytics.ButtonLabel
import j1.TextFormatter
import javax.inject.Inject
import jn.Festival
import base.BaseActivity
import pv.AmountFormatter
import pv.bind
import qv.setup
import sq.FestivalRevealedPresenter
import sv.Navigator

class FestivalRevealedActivity : BaseActivity(), AngPowViewCallbacks, AngPowRouter {
    @Inject
    lateinit var presenter: FestivalRevealedPresenter

    private lateinit var binding: RemittanceTransfer

    companion object {
        /**
         * The extra keys must match those in loadIntentData, which reads them back with a hard
         * cast, so a missing extra throws when the screen is created.
         */
        fun start(context: Context, transaction: Transaction, festival: Festival) {
            val intent = Intent(context, FestivalRevealedActivity::class.java).apply {
                putExtra("key_transaction", transaction)
                putExtra("key_festival", festival)
            }
            context.startActivity(intent)
        }
    }

    override fun getScreenName() = "Huat Ah!"

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    private fun setupButtons() {
        // Only ANG_PAO changes the share button background and the image; other festivals keep the
        // layout defaults.
        if (presenter.festival == Festival.ANG_PAO) { // Show CNY Ang Pao
            binding.shareButton.background = ContextCompat.getDrawable(this, R.drawable.round_corner_button_cny)
            binding.image.setImageResource(R.drawable.ic_ang_pao_success)
        }

        // The share sheet is opened first, and only then is the presenter told about the click.
        binding.shareButton.bind(ButtonLabel.SHARE) {
            Navigator.shareGreeting(this)
            presenter.onShareClicked()
        }

        binding.doneButton.bind(ButtonLabel.DONE) {
            closeScreen()
        }
    }

    /**
     * This uses transaction.amount, while the amount text on screen is built from totalAmount.
     */
    private fun showAngPaoAmount() {
        if (presenter.festival == Festival.ANG_PAO) {
            Navigator.showAmount(this, presenter.transaction.amount)
        }
    }

    /**
     * This must run before the title and the buttons are set up, because both read
     * presenter.festival.
     */
    private fun loadIntentData() {
        val transaction = intent.getSerializableExtra("key_transaction") as Transaction
        presenter.transaction = transaction
        presenter.festival = intent.getSerializableExtra("key_festival") as Festival
        setSenderName(transaction.getDisplayName())
        setAmountInfo(
            transaction.formattedTransCurrency,
            AmountFormatter.getBalanceAmountString(transaction.totalAmount)
        )
    }

    /**
     * Exiting through onBackPressed rather than finish makes the done and home buttons also
     * trigger showAngPaoAmount.
     */
    fun closeScreen() {
        onBackPressed()
    }

    fun setAmountInfo(currencyInfo: String, amountInfo: String) {
        binding.currencyText.text = currencyInfo
        binding.amountText.text = amountInfo
    }

    fun setSenderName(name: String?) {
        binding.senderText.text = getString(R.string.sent_you, name)
    }

    /**
     * showAngPaoAmount is called before super so it runs before the activity finishes.
     */
    override fun onBackPressed() {
        showAngPaoAmount()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemittanceTransfer.inflate(layoutInflater)
        setContentView(binding.root)

        loadIntentData()

        // For example, DUIT_RAYA gives the selamat_hari_raya title, while ANG_PAO or any other
        // festival gives huat_ah.
        val title = getString(if (presenter.festival == Festival.DUIT_RAYA) R.string.selamat_hari_raya else R.string.huat_ah)
        setup(title, false)

        setupButtons()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen, but the result of super is still returned.
        if (item.itemId == android.R.id.home) {
            closeScreen()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The view and the listener are registered here and removed in onStop, so presenter
        // callbacks arrive only while the screen is started.
        presenter.attachView(this)
        presenter.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.removeListener(this)
    }

    /**
     * The when has no else branch, so any other festival leaves the greeting text unchanged.
     * ANG_PAO formats a null greeting as an empty string. DUIT_RAYA shows an empty text when the
     * greeting is null or blank, and otherwise wraps it with greet_ang_pow.
     */
    override fun setGreeting(greeting: String?) {
        when {
            presenter.festival == Festival.ANG_PAO -> {
                binding.greetingText.text = TextFormatter.instance().format(greeting  ?: "")
            }
            presenter.festival == Festival.DUIT_RAYA -> {
                val message = if (greeting.isNullOrBlank()) "" else getString(R.string.greet_ang_pow, greeting)
                binding.greetingText.text = TextFormatter.instance().format(message)
            }
        }
    }
}
