/*
 * Shows one help question with its answer and sends the user's vote on it to the presenter, which
 * drives the screen back through the view callbacks. The question comes in as a serialized extra
 * that launch puts in the intent. onCreate wires the vote group and the two buttons, attaches the
 * screen to the presenter and only then asks it to load. onDestroy detaches it again.
 */
package com.telsalia.bigpay.ui.help.detailFaq

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import base.BaseActivity
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.models.faq.FaqData
import com.telsalia.bigpay.ui.help.FaqFeedbackViewCallbacks
import com.telsalia.bigpay.ui.help.QuestionDetailViewCallbacks
import di.ActivityComponent
import screen.setupToolbar
import support.QuestionDetailPresenter
import views.setVisible
import vr.ConfirmDialogHelper
import javax.inject.Inject

/**
 * One question of the help centre with its answer, and the vote on whether the answer helped.
 * An answer that did not help offers the support chat.
 */
class QuestionDetailActivity : BaseActivity(), QuestionDetailViewCallbacks, FaqFeedbackViewCallbacks {

    @Inject
    lateinit var presenter: QuestionDetailPresenter

    /**
     * The intent must carry the question under EXTRA_FAQ, as launch puts it. The cast runs on
     * first use, which is when onCreate sets the title.
     */
    private val faq by lazy { intent.getSerializableExtra(EXTRA_FAQ) as FaqData }

    override fun getScreenName() = "FAQ Detail"

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_detail)
        setupToolbar(showBack = true)
        title = faq.header
        // Any checked button other than the helpful one counts as a vote that the answer did not
        // help.
        findViewById<RadioGroup>(R.id.faqVote).setOnCheckedChangeListener { _, checkedId ->
            presenter.onVoteChosen(checkedId == R.id.faqVoteHelpful)
        }
        findViewById<Button>(R.id.faqSubmit).setOnClickListener { presenter.onSubmitClicked() }
        findViewById<Button>(R.id.faqRetry).setOnClickListener { presenter.onRetryClicked() }
        // Attached before load, so that any callback the presenter makes while loading can reach
        // this screen.
        presenter.attachView(this)
        presenter.load(faq)
    }

    override fun onDestroy() {
        // Pairs with attachView in onCreate, so the presenter no longer holds this screen once it
        // is gone.
        presenter.detachView(this)
        super.onDestroy()
    }

    override fun showQuestionDetails() {
        findViewById<TextView>(R.id.faqQuestion).text = faq.question
        findViewById<TextView>(R.id.faqAnswer).text = faq.answer
    }

    override fun showLoading(show: Boolean) {
        findViewById<ProgressBar>(R.id.faqProgress).setVisible(show)
    }

    override fun setSubmitEnabled(show: Boolean) {
        findViewById<Button>(R.id.faqSubmit).isEnabled = show
    }

    /**
     * Shows the retry button together with the failure text. showContent hides the button and
     * clears the text again.
     */
    override fun showRetry() {
        findViewById<View>(R.id.faqRetry).setVisible(true)
        findViewById<TextView>(R.id.faqVoteStatus).setText(R.string.faq_vote_failed)
    }

    override fun showContent() {
        findViewById<View>(R.id.faqRetry).setVisible(false)
        findViewById<TextView>(R.id.faqVoteStatus).text = ""
    }

    /** The answer did not help: the user may ask support in the chat. */
    override fun showFeedbackForm() {
        ConfirmDialogHelper(
            this,
            getString(R.string.faq_feedback_title),
            getString(R.string.faq_feedback_message),
            getString(R.string.faq_feedback_chat),
            getString(R.string.cancel),
        ).showWithListener(object : ConfirmDialogHelper.ConfirmDialogListener {
            // Confirm calls openSupport. Cancel does nothing further.
            override fun onConfirm() = openSupport()
            override fun onCancel() = Unit
        })
    }

    companion object {
        private const val EXTRA_FAQ = "faq"

        fun launch(context: Context, faq: FaqData) {
            // The question goes into the intent as a Serializable, which is the form the faq
            // property reads back.
            context.startActivity(Intent(context, QuestionDetailActivity::class.java).putExtra(EXTRA_FAQ, faq))
        }
    }
}
