/*
 * Shows the success screen after a card's PIN is set, in a mode chosen by the screen_mode extra
 * that one of the three start functions puts in the Intent. configureScreen reads that mode to set
 * texts, icons and visibility, and to log the first-activation event. It then asks the
 * configuration interactor for the referral amount and formats it into the reward text. Both the
 * later and continue buttons save the new-cardholder flag and open the main screen. Back is
 * ignored, and a flag set in onStop changes the later button's text when the screen comes back.
 */
package com.telsalia.bigpay.ui.cardactivated

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import bn.BankDetailsView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.TcDetailsData
import com.telsalia.bigpay.ui.keyboardwarning.KeyboardWarningActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import com.telsalia.bigpay.ui.settings.referralrewards.referralcode.ReferralCodeLayout
import com.telsalia.bigpay.ui.settings.terms.details.TcDetailsActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import di.ActivityComponent
import analytics.AppNavigator
import `in`.AppPreferences
import analytics.ButtonLabel
import config.CurrencyConfig
import javax.inject.Inject
import interactors.AppConfigurationInteractor
import account.ProfileManager
import base.BaseActivity
import po.CardActivatedPresenter
import pv.formatAmount
import pv.setTrackedClickListener
import pv.KeyboardUtils
import qv.setupToolbar
import views.setVisible
import sv.logEvent
import sv.trackAction
import sv.ReferralAction

class CardActivatedSuccessActivity : BaseActivity() {

    companion object {

        /**
         * This key and the three mode values below must stay in step with the when in
         * configureScreen, or the screen falls back to the layout's defaults.
         */
        private const val EXTRA_SCREEN_MODE = "screen_mode"
        private const val EXTRA_SCREEN_MODE_REFERRAL_SUCCESS = "referral_success"
        private const val EXTRA_SCREEN_MODE_CARD_ACTIVATED = "card_activated"
        private const val EXTRA_SCREEN_MODE_CARD_REPLACEMENT = "card_replacement"

        fun startCardActivated(context: Context) {
            val intent = Intent(context, CardActivatedSuccessActivity::class.java)
            intent.putExtra(EXTRA_SCREEN_MODE, EXTRA_SCREEN_MODE_CARD_ACTIVATED)

            context.startActivity(intent)
        }

        fun startCardReplacement(context: Context) {
            val intent = Intent(context, CardActivatedSuccessActivity::class.java)
            intent.putExtra(EXTRA_SCREEN_MODE, EXTRA_SCREEN_MODE_CARD_REPLACEMENT)

            context.startActivity(intent)
        }

        fun startReferralSuccess(context: Context) {
            val intent = Intent(context, CardActivatedSuccessActivity::class.java)
            intent.putExtra(EXTRA_SCREEN_MODE, EXTRA_SCREEN_MODE_REFERRAL_SUCCESS)

            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before configureScreen runs, and also read in onStart, which comes
     * after onCreate.
     */
    private lateinit var binding: BankDetailsView

    @field:[Inject]
    lateinit var presenter: CardActivatedPresenter

    @field:[Inject]
    lateinit var profileManager: ProfileManager

    @field:[Inject]
    lateinit var appPreferences: AppPreferences

    @field:[Inject]
    lateinit var getAppConfigurationInteractor: AppConfigurationInteractor

    @field:[Inject]
    lateinit var keyboardUtils: KeyboardUtils

    @field:[Inject]
    lateinit var trackingHelper: AppNavigator

    /**
     * False until the first onStop. It lets onStart tell a first start apart from a return, for
     * example after the keyboard warning or the terms screen.
     */
    private var wasStopped: Boolean = false

    /*
    ============================================================================================
    BaseActivity methods
    ============================================================================================
    */

    override fun getScreenName(): String? {
        return "Nimbus Card Activated"
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun openFaq() {
        GotQuestionActivity.startWithModeAndFlow(this)
    }

    override fun shouldShowBackButton(): Boolean = false

    /*
    ============================================================================================
    AppCompatActivity methods
    ============================================================================================
    */

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BankDetailsView.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(getString(R.string.card_activated_label), false)

        configureScreen()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // On the first start the later button keeps the text from the layout. It only changes to
        // got_it once the activity has been stopped and started again.
        if (wasStopped) binding.laterButton.text = getString(R.string.got_it)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        wasStopped = true
    }

    /*
    ============================================================================================
    Private methods
    ============================================================================================
    */

    private fun configureScreen() {
        // A missing or unknown mode matches no branch, so no event is logged and the layout's
        // default views stay as they are.
        val screenMode = intent.getStringExtra(EXTRA_SCREEN_MODE)
        // Holds the mode's message, which is used as a format string with the currency as its
        // first argument and the referral amount as its second.
        var subtextRes = ""

        when (screenMode) {
            EXTRA_SCREEN_MODE_REFERRAL_SUCCESS -> {
                // The used_referral parameter is "yes" here and "no" in the card-activated mode.
                // Replacement mode logs no event.
                fireInitialCardActivated("yes")
                subtextRes = getString(R.string.message_card_activation_success_with_referral)
                showKeyboardWarningIfNeeded()
                binding.referralIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_referral_activated))
            }
            EXTRA_SCREEN_MODE_CARD_ACTIVATED -> {
                fireInitialCardActivated("no")
                subtextRes = getString(R.string.message_card_activation_success_without_referral)
                showKeyboardWarningIfNeeded()
            }
            // Card replacement hides the referral actions and terms link and shows the continue
            // button instead. It skips the activation event and the keyboard check.
            EXTRA_SCREEN_MODE_CARD_REPLACEMENT -> {
                binding.titleText.setText(R.string.success)
                subtextRes = getString(R.string.message_card_activation_replace)
                binding.referralActionsLayout.setVisible(false)
                binding.referralRewardsTC.setVisible(false)
                binding.continueButton.setVisible(true)
                binding.continueButton.text = getString(R.string.got_it_no_exclamation)
            }
        }

        // The lambda runs when the interactor delivers the configuration. It reads subtextRes,
        // which was already set by the when above.
        getAppConfigurationInteractor.execute {
            val formattedReferralAmount = formatAmount(it.referralAmount)
            val subtext = String.format(subtextRes, CurrencyConfig.getCurrency(), formattedReferralAmount)

            binding.rewardAmountText.text = subtext
        }

        // Both buttons lead to the same proceedToMain call and differ only in the tracking label.
        binding.laterButton.setTrackedClickListener(ButtonLabel.DO_IT_LATER) {
            proceedToMain()
        }
        binding.continueButton.setTrackedClickListener(ButtonLabel.RAW_CONTINUE) {
            proceedToMain()
        }
        binding.referralRewardsTC.setTrackedClickListener(ButtonLabel.REFERRAL_TERMS) { showTermsAndConditions() }

        // Passes each referral-code action from the layout on to the activity's trackAction.
        binding.referralCodeLayout.setListener(object : ReferralCodeLayout.OnActionListener {
            override fun onAction(action: ReferralAction) {
                this@CardActivatedSuccessActivity.trackAction(action)
            }
        })
    }

    /**
     * Opens the keyboard warning once the check count has reached 5 and the
     * current keyboard needs a warning.
     */
    private fun showKeyboardWarningIfNeeded() {
        // The count is only read here and never incremented. The warning opens only when both
        // conditions hold.
        if (appPreferences.getKeyboardCheckCount() >= 5) {
            if (keyboardUtils.isKeyboardWarningNeeded(this)) KeyboardWarningActivity.start(this)
        }
    }

    private fun proceedToMain() {
        // Saves the current isNewCardholder value before opening the main screen. This activity is
        // not finished here.
        appPreferences.saveNewCardholder(profileManager.isNewCardholder())

        ActiveCardMainActivity.start(this)
    }

    private fun fireInitialCardActivated(usedReferralCode: String) {
        logEvent(
                R.string.fire_initial_card_activated,
                "used_referral",
                usedReferralCode)
    }

    /**
     * Opens the terms details using the referral title and the lowercased path, then records the
     * TERMS_AND_CONDITIONS action after the launch call.
     */
    private fun showTermsAndConditions() = TcDetailsActivity.launch(
            this,
            TcDetailsData.withTCPath(
                    getString(R.string.tc_referral),
                    getString(R.string.tc_referral_path).lowercase()
            )).also { trackAction(ReferralAction.TERMS_AND_CONDITIONS) }
}
