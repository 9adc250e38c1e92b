/*
 * Shows the outcome of document verification and lets the user act on it, serving as both view and
 * router for DocumentsStatusPresenter. The presenter gets this activity as view and router in
 * onStart and loses it in onStop. While attached, it drives the screen by calling the override
 * methods, each of which rewrites the shared title, status image, message text and button
 * visibility for one state. Button taps and back presses go back to the presenter, while the
 * navigation methods start other screens, and some of them finish this one. The reasons adapter is
 * created in setupButtons during onCreate and must exist before showDocumentNames runs.
 */
package com.telsalia.bigpay.ui.snapdocuments.status

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import com.telsalia.bigpay.ui.estart.EStartInfoPopUpActivity
import com.telsalia.bigpay.ui.login.dataconfirmation.AboutYouActivity
import com.telsalia.bigpay.ui.payment.topup.TopUpActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.signup.maintenance.TopUpMaintenanceActivity
import presentation.DocumentsStatusPresenter
import presentation.ReasonsAdapter
import di.ActivityComponent
import analytics.ButtonLabel
import config.CurrencyConfig
import base.BaseActivity
import pv.ButtonBinder
import pv.KeyboardUtils
import util.ScreenConfigurator
import util.SettingsLauncher
import views.ViewUtils
import analytics.DeclineType
import analytics.EventLogger
import tracking.Navigator
import analytics.SupportSection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_documents_status.*

class DocumentsStatusActivity :
        BaseActivity(),
        DocumentsStatusRouter,
        DocumentsStatusViewCallbacks {

    // Injected through injectComponent and used by the button handlers, back handling and the
    // lifecycle attach and detach.
    @Inject
    lateinit var presenter: DocumentsStatusPresenter
    // Created in setupButtons, so a call to showDocumentNames before that would hit an
    // uninitialized lateinit property.
    private lateinit var rejectReasonAdapter : ReasonsAdapter
    companion object {
        /**
         * CLEAR_TASK with NEW_TASK makes this screen the only activity in its task, so a back
         * press the presenter does not consume leaves the task instead of returning to an earlier
         * screen.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DocumentsStatusActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

    }

    // setContentView must run first because the setup steps use views from this layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_documents_status)
        setupToolbar()
        setupButtons()
        setupPresenter()
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun showNetworkError() {
    }

    // Address failure state: hides the notification container and the message, sets the failed
    // image and records a POA decline.
    override fun showCompleted() {
        setButtonVisible(false)
        page_title.text = getString(R.string.we_couldnt_verify_address)
        ViewUtils.setVisible(documentsStatusMessage, false)
        statusImage.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_documents_verification_failed)
        )
        Navigator.trackDeclined(this, DeclineType.POA)
    }

    override fun navigateToTopUp() {
        TopUpActivity.start(this)
    }

    // Same failure layout as showCompleted but with the identity title, recorded as an IXSAFEN
    // decline.
    override fun showContactSupport() {
        setButtonVisible(false)
        page_title.text = getString(R.string.we_couldnt_verify_identity)
        val datasTextView = this.documentsStatusMessage
        ViewUtils.setVisible(datasTextView, false)

        statusImage.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_documents_verification_failed)
        )
        Navigator.trackDeclined(this, DeclineType.IXSAFEN)
    }

    override fun getScreenName() = "Documents Verification Status"

    // Only relabels the done button, filling the add_money_new format with the given amount and
    // the default currency.
    override fun showStatus(amount: String) {
        statusDoneButton.text = getString(
                R.string.add_money_new,
                amount,
                CurrencyConfig.getDefaultCurrency()
        )
    }

    // Makes noRetryText visible and fills it with HTML from a format string that takes the region
    // support contact.
    override fun showVerified() {
        ViewUtils.setVisible(noRetryText, true)
        noRetryText.text = String.format(
                getString(R.string.doc_verify_failed_no_retry_message),
                CurrencyConfig.getRegion().getSupportContact()
        ).parseAsHtml()
    }

    // showPending hides every action button first, and the notification container is hidden too,
    // so the permanent decline screen offers no actions.
    override fun showDocumentsList() {
        showPending()
        setButtonVisible(false)
        page_title.text = getString(R.string.permanently_declined_msg)
        documentsStatusMessage.setText(R.string.chat_with_support_msg)
        statusImage.setImageResource(R.drawable.ic_documents_permanently_declined)
        Navigator.trackDeclined(this, DeclineType.PERMANENT)
    }

    override fun openSupport() {
        Navigator.trackSection(this, SupportSection.SUPPORT)
        GotQuestionActivity.start(this, presenter.getSupportType())
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only request code 35 is handled here. The view and router are attached again before
        // onSettingsResult so the presenter can update this screen while handling the result, and
        // every other code goes to the base class.
        if (requestCode == 35) {
            presenter.attachView(this)
            presenter.attachRouter(this)
            presenter.onSettingsResult()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showEmptyState() {
        RegisterYcsErrorActivity.start(this)
    }

    // Controls only btnCheckUpdate; GONE rather than INVISIBLE, so the hidden button takes no
    // layout space.
    override fun setSubmitEnabled(enabled: Boolean) {
        btnCheckUpdate.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun navigateToAboutYou() {
        AboutYouActivity.start(this)
        finish()
    }

    // Approval state: the title and message both carry the initial top-up minimum, the reasons
    // list is hidden and an approval is tracked.
    override fun showMessage(initialTopUpMin: String) {
        setButtonVisible(false)
        page_title.text = getString(R.string.sign_up_kyc_approve_title, initialTopUpMin, CurrencyConfig.getDefaultCurrency())
        statusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_verified_sg))
        showApprovedMessage(initialTopUpMin)
        rejectReasonContainer.visibility = View.GONE
        Navigator.trackApproved(this)
    }

    // Pending state: turns btnCheckUpdate into a check-status button whose tap logs analytics and
    // asks the presenter for a status check with true.
    override fun showSuccess() {
        page_title.text = getString(R.string.sign_up_kyc_pending_title_new)
        statusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.kyc_verifying))
        documentsStatusMessage.text = getString(R.string.refresh_document_status_new)
        rejectReasonContainer.visibility = View.GONE
        btnCheckUpdate.text = getString(R.string.check_update)
        ButtonBinder.bind(btnCheckUpdate, ButtonLabel.CHECK_STATUS) {
            EventLogger.logEvent(this, R.string.fire_ID_verification_tap_check_update)
            Navigator.trackSection(this, SupportSection.CHECK_STATUS)
            presenter.checkStatus(true)
        }
    }

    // Shows a message on rootView through KeyboardUtils with the reset-documents error text.
    override fun showSubmitted() {
        KeyboardUtils.showMessage(
                rootView,
                getString(R.string.error_reset_documents)
        )
    }

    // Shows the given message under the identity-failure title, labels the retry button and hides
    // the reasons list.
    override fun showTitle(message: String) {
        page_title.text = getString(R.string.we_couldnt_verify_identity)
        statusImage.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_documents_verification_failed)
        )
        documentsStatusMessage.visibility = View.VISIBLE
        documentsStatusMessage.text = message
        btnTryAgain.text = getString(R.string.retry)
        rejectReasonContainer.visibility = View.GONE
    }

    // Reveals the reasons container and hands the list to the adapter as given, so an empty list
    // shows an empty container.
    override fun showDocumentNames(reasons: List<String>) {
        btnTryAgain.text = getString(R.string.retry)
        rejectReasonContainer.visibility = View.VISIBLE
        rejectReasonAdapter.setItems(reasons)
    }

    // Hides the retry button but shows its container, so the other buttons in that container stay
    // reachable.
    override fun showRejected() {
        btnTryAgain.visibility = View.GONE
        statusErrorButtonsContainer.visibility = View.VISIBLE
    }

    override fun navigateToAddress() {
        AddressActivity.launchNew(this)
        finish()
    }

    // Opens settings through SettingsLauncher without changing any view state.
    override fun hideError() {
        SettingsLauncher.open(this)
    }

    // Shows the reasons area with its loading indicator; showUploadError hides only that indicator
    // again.
    override fun showApproved() {
        rejectReasonContainer.visibility = View.VISIBLE
        rejectReasonLoadingIndicator.visibility = View.VISIBLE
    }

    // Hides all four action controls; showDocumentsList and finishScreen call this before setting
    // up their decline layouts.
    override fun showPending() {
        ViewUtils.setVisible(btnTryAgain, false)
        ViewUtils.setVisible(btnCheckUpdate, false)
        ViewUtils.setVisible(statusDoneButton, false)
        ViewUtils.setVisible(statusErrorButtonsContainer, false)
    }

    // Toggles only statusDoneButton between visible and gone.
    override fun setRefreshing(refreshing: Boolean) {
        statusDoneButton.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    override fun showProgress() {
        EventLogger.logEvent(this, R.string.fire_complete_registration)
    }

    // Shows or hides the retry button together with its container.
    override fun setRetryVisible(visible: Boolean) {
        ViewUtils.setVisible(btnTryAgain, visible)
        ViewUtils.setVisible(statusErrorButtonsContainer, visible)
    }

    // Toggles the notifications-disabled container, not the action buttons.
    override fun setButtonVisible(visible: Boolean) {
        ViewUtils.setVisible(documentsNotificationDisabledContainer, visible)
    }

    // Shows progressView and hides rootView while loading, and the reverse afterwards, so the two
    // are never visible together.
    override fun setLoading(loading: Boolean) {
        ViewUtils.setVisible(progressView, loading)
        ViewUtils.setVisible(rootView, !loading)
    }

    override fun showUploadError() {
        rejectReasonLoadingIndicator.visibility = View.GONE
    }

    // ECDD decline: hides every button, fills the message with HTML built around the region
    // support contact and tracks an ECDD decline.
    override fun finishScreen() {
        showPending()
        setButtonVisible(false)
        page_title.text = getString(R.string.we_need_more_docs_to_verify)
        documentsStatusMessage.text = String.format(
                getString(R.string.ecdd_declined_msg),
                CurrencyConfig.getRegion()
                        .getSupportContact()
        )
                .parseAsHtml()
        statusImage.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_documents_verification_failed)
        )
        Navigator.trackDeclined(this, DeclineType.ECDD)
    }

    private fun setupPresenter() {
        ScreenConfigurator(this).configure()
    }

    override fun navigateToHome() {
        EStartInfoPopUpActivity.start(this)
    }

    // View and router are attached only while the activity is started, so presenter calls made
    // after onStop do not reach this screen unless onActivityResult attaches them again.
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

    override fun navigateToMaintenance() {
        TopUpMaintenanceActivity.start(this)
    }

    // Builds the approval message with the amount twice and the default currency, then bolds the
    // first occurrence of the amount.
    private fun showApprovedMessage(amount: String) {
        val str = getString(
                R.string.both_nric_and_selfie_was_approved,
                amount,
                amount,
                CurrencyConfig.getDefaultCurrency()
        )
        val textAsSpannable = SpannableString(str)

        // indexOf finds only the first occurrence: if the amount is at index 10 and has length 2,
        // the bold span runs from 8 to 12. The amount must sit at index 2 or later, or the span
        // start is negative and setSpan throws.
        val picker = str.indexOf(amount)

        // The bold span also covers the two characters before the amount
        textAsSpannable.setSpan(
                StyleSpan(Typeface.BOLD),
                picker - 2,
                picker + amount.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The SPANNABLE buffer type keeps the bold span attached to the displayed text.
        documentsStatusMessage.setText(textAsSpannable, TextView.BufferType.SPANNABLE)
    }

    // Still-working state with the maintenance clock image. btnCheckUpdate becomes an okay button
    // that reports to the presenter; showSuccess binds the same button to a check-status action.
    override fun hideLoading() {
        with(page_title) {
            text = getString(R.string.still_working_on_it)
        }
        with(statusImage) {
            setImageDrawable(
                    VectorDrawableCompat.create(this@DocumentsStatusActivity.resources, R.drawable.maintenance_clock, null)
            )
        }
        documentsStatusMessage.text = getString(R.string.check_back_later)
        rejectReasonContainer.visibility = View.GONE
        with(btnCheckUpdate) {
            text = getString(R.string.okay)
            ButtonBinder.bind(this, ButtonLabel.OKAY) {
                presenter.onOkayClicked()
            }
        }
    }

    // Binds the three fixed buttons to presenter actions, logging analytics for done and retry,
    // and prepares the reasons list.
    private fun setupButtons() {
        ButtonBinder.bind(documentsTurnOnNotificationsButton, ButtonLabel.ENABLE) {
            presenter.onTurnOnNotificationsClicked()
        }
        ButtonBinder.bind(statusDoneButton, ButtonLabel.ADD) {
            EventLogger.logEvent(this, R.string.fire_ID_verification_tap_done)
            presenter.onDoneClicked()
        }
        ButtonBinder.bind(btnTryAgain, ButtonLabel.RETRY) {
            EventLogger.logEvent(this, R.string.fire_ID_verification_tap_try_again)
            presenter.onTryAgainClicked()
        }
        // The layout manager and adapter are set once here, and later updates go only through
        // setItems.
        rejectedReasonsRecyclerView.layoutManager = LinearLayoutManager(this)
        rejectReasonAdapter = ReasonsAdapter()
        rejectedReasonsRecyclerView.adapter = rejectReasonAdapter

    }

    // The presenter handles the back press first, and the default behaviour runs only when it
    // returns false.
    override fun onBackPressed() {
        if (presenter.handleBackPressed().not()) {
            super.onBackPressed()
        }
    }

    private fun setupToolbar() {
        // The layout must contain a view with this toolbar id from the Ixsafen SDK resources.
        setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
    }

}
