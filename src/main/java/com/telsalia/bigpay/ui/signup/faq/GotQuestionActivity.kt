/*
 * Shows a help screen of question-and-answer entries with call, email and chat buttons, chosen by
 * a FaqMode and a flow number that the Launcher companion passes as intent extras. onCreate reads
 * the flow and sets the contact buttons from it. It then lets applyMode build FaqItemViews into
 * faq_container, and for some modes applyMode overrides those buttons. Each button hands its
 * action to the injected GotQuestionPresenter and then records the contact channel through
 * Navigator for flow 0 or 1. The presenter calls back through the view-callback and router
 * interfaces only between onStart and onStop.
 */
package com.telsalia.bigpay.ui.signup.faq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.telsalia.bigpay.R
import analytics.ButtonLabel
import config.CurrencyConfig
import faq.FaqItemView
import faq.GotQuestionPresenter
import base.BaseActivity
import pv.ButtonBinder
import pv.KeyboardUtils
import util.LazyUtils
import navigation.ContactChannel
import navigation.Navigator
import di.ActivityComponent
import views.ViewUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_got_question.*

class GotQuestionActivity : BaseActivity(), GotQuestionViewCallbacks, GotQuestionRouter {

    // applyMode reads this from the "MODE" extra. Each value selects which entries are built, and
    // OTP, TOP_UP_FAILED, CASH_TOP_UP and DEFAULT leave only the chat button visible.
    enum class FaqMode {
        DEFAULT,
        OTP,
        VERIFICATION,
        VERIFICATION_FAILED,
        INITIAL_TOP_UP_FAILED,
        TOP_UP_FAILED,
        CARD_DELIVERY,
        CARD_ACTIVATION,
        ADDRESS,
        UPLOAD_IC_PASSPORT,
        DOCUMENT_REJECTED,
        CASH_TOP_UP
    }

    //region Presenter
    @Inject
    lateinit var presenter: GotQuestionPresenter
    //endregion

    private val itemViews = ArrayList<FaqItemView>()

    // Flow the screen was opened from: 0 or 1, used for contact tracking and visibility
    private val flow by LazyUtils.fastLazy { intent.getIntExtra("KEY_FLOW", 0) }

    // Fills the @Inject presenter field from the component; applyMode and the button handlers read
    // presenter, so this must run before them.
    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_got_question)

        setupToolbar()
        // Must come before applyMode, because the flow sets a first visibility that some modes
        // then overwrite. Example: flow 1 in DEFAULT mode first shows mail and call and hides
        // chat, then DEFAULT hides mail and call and shows chat.
        setContactItemsVisible(flow == 1)
        applyMode()

        // Passes the support phone number string to presenter.copyPhoneNumber, then records the
        // CALL channel. A flow other than 0 or 1 matches neither if and records nothing.
        ButtonBinder.bindSmallButton(callSupportItem, ButtonLabel.CALL_US) {
            presenter.copyPhoneNumber(getString(R.string.message_sent_phone_number))
            if (flow == 0) Navigator.openSignupContact(this, ContactChannel.CALL)
            if (flow == 1) Navigator.openFlowContact(this, ContactChannel.CALL)
        }

        ButtonBinder.bindSmallButton(sendMailItem, ButtonLabel.EMAIL_US) {
            // Both extras are optional and may be null here; openEmail maps a null subject or body
            // to empty strings.
            val subject = intent.getStringExtra("KEY_EMAIL_SUBJECT")
            val body = intent.getStringExtra("KEY_EMAIL_BODY")
            presenter.sendEmail(subject, body)
            if (flow == 0) Navigator.openSignupContact(this, ContactChannel.EMAIL)
            if (flow == 1) Navigator.openFlowContact(this, ContactChannel.EMAIL)
        }

        // Same pattern as the other buttons: the presenter action runs first, then the
        // flow-specific CHAT tracking.
        ButtonBinder.bindSmallButton(chatWithUsItem, ButtonLabel.CHAT_WITH_US) {
            presenter.startChat()
            if (flow == 0) Navigator.openSignupContact(this, ContactChannel.CHAT)
            if (flow == 1) Navigator.openFlowContact(this, ContactChannel.CHAT)
        }
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_close_light)
        setSupportActionBar(toolbar)
        isHomeButtonEnabled = true
    }

    // Shorthand for entries whose texts need no format arguments; moreText is always null here.
    private fun addQuestionFromResources(questionId: Int, answerId: Int, items: List<String>?, allowChat: Boolean) {
        val question = getString(questionId)
        val answer = getString(answerId)
        addItem(question, answer, items, null, allowChat)
    }

    private fun applyMode() {
        // A missing extra gives null and so DEFAULT; an extra of another Serializable type fails
        // the cast with ClassCastException.
        when (intent.getSerializableExtra("MODE") as FaqMode? ?: FaqMode.DEFAULT) {
            // The answer embeds the configured OTP SMS support example. After that only the chat
            // button remains, whatever the flow.
            FaqMode.OTP -> {
                addItem(
                    question = getString(R.string.faq_question_otp_1),
                    answer = getString(R.string.faq_answer_otp_1, CurrencyConfig.getSettings().otpSMSSupportExample),
                    items = null,
                    moreText = null,
                    allowChat = false
                )
                ViewUtils.setVisible(sendMailItem, false)
                ViewUtils.setVisible(callSupportItem, false)
                ViewUtils.setVisible(chatWithUsItem, true)
            }

            FaqMode.VERIFICATION -> {
                addQuestionFromResources(R.string.faq_question_verification_1, R.string.faq_answer_verification_1, null, false)
            }

            FaqMode.VERIFICATION_FAILED -> {
                addQuestionFromResources(R.string.faq_question_verification_failed_1, R.string.faq_answer_verification_failed_1, null, false)
            }

            // Builds the same entry as TOP_UP_FAILED, with each bullet formatted from a presenter
            // limit and the currency symbol, but keeps the flow-based contact buttons from
            // onCreate.
            FaqMode.INITIAL_TOP_UP_FAILED -> {
                addItem(
                    question = getString(R.string.faq_question_topup_failed_1),
                    answer = getString(R.string.faq_answer_topup_failed_1),
                    items = listOf(
                        getString(R.string.faq_answer_topup_failed_1_item_1, presenter.getTopUpMinimum(), CurrencyConfig.getSymbol()),
                        getString(R.string.faq_answer_topup_failed_1_item_2, presenter.getTopUpMaximum(), CurrencyConfig.getSymbol()),
                        getString(R.string.faq_answer_topup_failed_1_item_3)
                    ),
                    moreText = getString(R.string.faq_answer_topup_failed_1_suffix),
                    allowChat = false
                )
            }

            FaqMode.TOP_UP_FAILED -> {
                addItem(
                    question = getString(R.string.faq_question_topup_failed_1),
                    answer = getString(R.string.faq_answer_topup_failed_1),
                    items = listOf(
                        getString(R.string.faq_answer_topup_failed_1_item_1, presenter.getTopUpMinimum(), CurrencyConfig.getSymbol()),
                        getString(R.string.faq_answer_topup_failed_1_item_2, presenter.getTopUpMaximum(), CurrencyConfig.getSymbol()),
                        getString(R.string.faq_answer_topup_failed_1_item_3)
                    ),
                    moreText = getString(R.string.faq_answer_topup_failed_1_suffix),
                    allowChat = false
                )

                // This visibility override is the only difference from INITIAL_TOP_UP_FAILED.
                ViewUtils.setVisible(sendMailItem, false)
                ViewUtils.setVisible(callSupportItem, false)
                ViewUtils.setVisible(chatWithUsItem, true)
            }

            FaqMode.CARD_DELIVERY -> {
                // The delivery time range is filled into the answer from the currency settings'
                // min and max values, in that argument order.
                addItem(
                    question = getString(R.string.faq_question_delivery_1),
                    answer = getString(
                        R.string.faq_answer_delivery_1,
                        CurrencyConfig.getSettings().cardDeliveryMin,
                        CurrencyConfig.getSettings().cardDeliveryMax
                    ),
                    items = null,
                    moreText = null,
                    allowChat = false
                )
            }

            FaqMode.CARD_ACTIVATION -> {
                addQuestionFromResources(R.string.faq_question_activation_1, R.string.faq_answer_activation_1, null, false)
            }

            FaqMode.ADDRESS -> {
                addQuestionFromResources(R.string.faq_diff_home_address_and_shipping_address, R.string.faq_answer_diff_home_address_and_shipping_address, null, false)
            }

            FaqMode.UPLOAD_IC_PASSPORT -> {
                addQuestionFromResources(R.string.faq_upload_ic_passport, R.string.faq_answer_upload_ic_passport, null, false)
            }

            FaqMode.DOCUMENT_REJECTED -> {
                // For country "MY" two verification-failed entries are shown, both with the
                // close-all callback; any other country gets only the first one, without it.
                if (CurrencyConfig.country() == "MY") {
                    addQuestionFromResources(R.string.faq_question_verification_failed_1, R.string.faq_answer_verification_failed_1, null, true)
                    addQuestionFromResources(R.string.faq_question_verification_failed_2, R.string.faq_answer_verification_failed_2, null, true)
                } else {
                    addQuestionFromResources(R.string.faq_question_verification_failed_1, R.string.faq_answer_verification_failed_1, null, false)
                }
            }

            FaqMode.CASH_TOP_UP -> {
                // All four entries take the closeAllItems callback. The third answer is formatted
                // with the presenter's minimum, maximum and daily limit, in that order.
                addQuestionFromResources(R.string.faq_question_cash_topup_1, R.string.faq_answer_cash_topup_1, null, true)
                addQuestionFromResources(R.string.faq_question_cash_topup_2, R.string.faq_answer_cash_topup_2, null, true)
                addItem(
                    question = getString(R.string.faq_question_cash_topup_3),
                    answer = getString(R.string.faq_answer_cash_topup_3, presenter.getCashTopUpMinimum(), presenter.getCashTopUpMaximum(), presenter.getCashTopUpDailyLimit()),
                    items = null,
                    moreText = null,
                    allowChat = true
                )
                addQuestionFromResources(R.string.faq_question_cash_topup_4, R.string.faq_answer_cash_topup_4, null, true)

                ViewUtils.setVisible(sendMailItem, false)
                ViewUtils.setVisible(callSupportItem, false)
                ViewUtils.setVisible(chatWithUsItem, true)
            }

            FaqMode.DEFAULT -> {
                // No entries are added in this mode, so the empty faq_container is hidden and only
                // chat is offered.
                ViewUtils.setVisible(faq_container, false)
                ViewUtils.setVisible(sendMailItem, false)
                ViewUtils.setVisible(callSupportItem, false)
                ViewUtils.setVisible(chatWithUsItem, true)
            }
        }
    }

    // allowChat picks the factory: createWithCallback receives closeAllItems but not moreText,
    // while create gets moreText and no callback.
    private fun addItem(question: String, answer: String, items: List<String>?, moreText: String?, allowChat: Boolean) {
        val faqItemView = if (allowChat) {
            FaqItemView.Factory.createWithCallback(this, question, answer, items, ::closeAllItems)
        } else {
            FaqItemView.Factory.create(this, question, answer, items, moreText)
        }
        faq_container.addView(faqItemView)
        // Every built item is kept so closeAllItems can reach it; the list only grows for the
        // activity's lifetime.
        itemViews += faqItemView
    }

    // Passed as the callback to chat-enabled items; calls close on every item in itemViews,
    // whichever factory built it.
    private fun closeAllItems() {
        itemViews.forEach {
            it.close()
        }
    }

    // Mail and call always share one state and chat takes the opposite, so exactly one group is
    // offered.
    fun setContactItemsVisible(visible: Boolean) {
        ViewUtils.setVisible(sendMailItem, visible)
        ViewUtils.setVisible(callSupportItem, visible)
        ViewUtils.setVisible(chatWithUsItem, !visible)
    }

    override fun showNewChatBadge(show: Boolean) {
        // Toggles the new-message marker; reached through GotQuestionViewCallbacks.
        ViewUtils.setVisible(newChatMessage, show)
    }

    override fun openEmail(emailAddress: String, subject: String?, body: String?) {
        // A null subject or body becomes an empty string before KeyboardUtils composes the email.
        KeyboardUtils.composeEmail(this, emailAddress, subject.orEmpty(), body.orEmpty())
    }

    // Reports to BaseActivity that this screen needs no login.
    override fun requiresLogin(): Boolean = false

    override fun getScreenName(): String = "GOT QUESTION"

    override fun onStart() {
        super.onStart()
        // The presenter can reach showNewChatBadge and openEmail only while attached, and
        // attaching here and detaching in onStop limits that to the started period.
        presenter.attachViewCallbacks(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        // Detaches before super.onStop so that no callback arrives while the activity is stopping.
        presenter.detachViewCallbacks(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    companion object Launcher {

        @JvmStatic
        fun start(context: Activity) {
            // Called with no mode or flow, so it opens DEFAULT mode with flow 0.
            startWithModeAndFlow(context = context)
        }

        /** Opens the questions of [mode] (flow 0). */
        @JvmStatic
        fun start(context: Activity, mode: FaqMode) = startWithModeAndFlow(context, mode)

        /** Opens the questions of [mode]; flow 0 is sign-up's (its contacts are tracked as sign-up ones), 1 any other flow's. */
        @JvmStatic
        fun start(context: Activity, mode: FaqMode, signUpFlow: Boolean) =
            startWithModeAndFlow(context, mode, if (signUpFlow) 0 else 1)

        /**
         * Every start overload ends here. The extra keys must match the ones read by applyMode and
         * the flow property, or the screen falls back to DEFAULT and flow 0.
         */
        fun startWithModeAndFlow(
            context: Activity,
            mode: FaqMode = FaqMode.DEFAULT,
            flow: Int = 0
        ) {
            val bundle = Intent(context, GotQuestionActivity::class.java).apply {
                putExtra("MODE", mode)
                putExtra("KEY_FLOW", flow)
            }
            context.startActivity(bundle)
        }
    }
}
