/*
 * Shows why a document or identity verification was rejected and lets the user try again, with a
 * presenter driving the screen through view and router interfaces. The caller picks a
 * RejectedVerificationMode in start, which travels as a serializable intent extra and is read
 * lazily into modeProvider. onCreate builds the reasons list first and only then hands the mode to
 * the presenter and wires the button, so the adapter exists before showReasons can run. The
 * presenter gets this activity as view and router only between onStart and onStop, and updates the
 * screen through the callback methods below.
 */
package com.telsalia.bigpay.ui.snapdocuments.rejectedverification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import presentation.ReasonsAdapter
import base.BaseActivity
import di.ActivityComponent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_document_verification_rejected.*
import analytics.ButtonLabel
import rejection.RejectedDocumentVerificationPresenter
import navigation.Navigator
import support.SupportActions
import analytics.SupportSection
import toolbar.ToolbarHelper
import pv.ButtonBinder
import pv.KeyboardUtils
import views.ViewUtils

class RejectedDocumentVerificationActivity : BaseActivity(), RejectedDocumentVerificationViewCallbacks,
    RejectedDocumentVerificationRouter {

    /**
     * Picks the header image in setupTryAgainButton: VISA and VISA_EKYC share the declined image,
     * while EKYC gets the failed-documents image.
     */
    enum class RejectedVerificationMode {
        VISA, EKYC, VISA_EKYC
    }

    companion object {
        private const val KEY_REJECTED_VERIFICATION_MODE = "error_mode_key"
        fun start(context: Context, rejectedVerificationMode: RejectedVerificationMode) {
            context.startActivity(
                Intent(context, RejectedDocumentVerificationActivity::class.java)
                    .putExtra(KEY_REJECTED_VERIFICATION_MODE, rejectedVerificationMode)
            )
        }
    }

    @Inject
    lateinit var presenter: RejectedDocumentVerificationPresenter

    @Inject
    lateinit var reverificationNavigator: Navigator
    private lateinit var rejectReasonAdapter: ReasonsAdapter
    /**
     * Read on first use, once the intent is available; the extra is the enum instance written by
     * start, cast back from Serializable.
     */
    private val modeProvider by lazy {
        intent.getSerializableExtra(KEY_REJECTED_VERIFICATION_MODE) as RejectedVerificationMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_verification_rejected)
        ToolbarHelper.setup(this)
        setupReasonsList()
        setupTryAgainButton()
    }

    private fun setupTryAgainButton() {
        // The mode reaches the presenter here, before the presenter is attached in onStart.
        presenter.setMode(modeProvider)
        val btnTryAgain = errorDocumentVerificationTryAgainBtn
        ButtonBinder.bindClick(btnTryAgain, ButtonLabel.TRY_AGAIN) {
            presenter.onTryAgainClicked()
        }
        // The when covers all three modes without an else, so a new mode won't compile until it
        // has an image.
        val image = when (modeProvider) {
            RejectedVerificationMode.EKYC -> R.drawable.ic_documents_verification_failed
            RejectedVerificationMode.VISA, RejectedVerificationMode.VISA_EKYC -> R.drawable.ic_visa_declined
        }
        errorDocumentVerificationIv.setImageResource(image)
    }

    private fun setupReasonsList() {
        errorDocumentVerificationRv.layoutManager = LinearLayoutManager(this)
        errorDocumentVerificationRv.isNestedScrollingEnabled = false
        rejectReasonAdapter = ReasonsAdapter()
        errorDocumentVerificationRv.adapter = rejectReasonAdapter
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart, so view and router are handed to the presenter only while the activity
        // is started.
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun injectComponent(component: ActivityComponent) {
        component.injectRejectedDocumentVerification(this)
    }

    override fun openSupport() {
        SupportActions.onSectionOpened(this, SupportSection.SUPPORT)
        GotQuestionActivity.startWithModeAndFlow(this, GotQuestionActivity.FaqMode.DOCUMENT_REJECTED)
    }

    /**
     * This method and showErrorMessage both set the button label, so whichever runs last decides
     * its text.
     */
    override fun showReasons(reasons: List<String>) {
        errorDocumentVerificationTryAgainBtn.text = getString(R.string.please_try_again)
        rejectReasonAdapter.setItems(reasons)
    }

    override fun setTryAgainEnabled(enabled: Boolean) {
        ViewUtils.setButtonEnabled(errorDocumentVerificationTryAgainBtn, enabled)
    }

    override fun showErrorMessage(message: String) {
        errorDocumentVerificationReasonsTv.text = message
        errorDocumentVerificationTryAgainBtn.text = getString(R.string.lets_do_this)
    }

    override fun showResetMessage() {
        val msg = getString(R.string.error_reset_documents)
        KeyboardUtils.showMessage(errorDocumentVerificationRootView, msg)
    }

    /**
     * finish removes this screen, so going back from reverification does not return to the
     * rejection page.
     */
    override fun leaveScreen() {
        reverificationNavigator.openReverification(this)
        finish()
    }

    override fun getScreenName(): String {
        return "Error Document Verification Screen"
    }
}
