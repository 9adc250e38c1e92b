/*
 * Shows identity-document instructions for a sign-up mode and hands document capture to the
 * Ixsafen SDK. The mode name arrives as an intent extra written by start, is parsed lazily, and is
 * passed to the presenter in onCreate. The presenter then drives the screen through the router and
 * view callbacks: it picks the layout variant, toggles loading, reports errors and asks for
 * capture to start with a config. The presenter holds this activity as router and view from
 * onStart to onStop, and again in onActivityResult, where each capture outcome (completed, error
 * or exited) is shown to the user and forwarded to the presenter.
 */
package com.telsalia.bigpay.ui.snapdocuments.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.IxsafenFactory
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.snapdocuments.status.DocumentsStatusActivity

import di.ActivityComponent
import analytics.ButtonLabel

import text.truncate

import base.BaseActivity

import extensions.setButton

import dialogs.showError
import dialogs.showInfo
import dialogs.showInfoWithName

import navigation.Navigator as RemittancesNavigator
import navigation.SignUpSource

import pv.ToastUtils

import presentation.IcPassport
import presentation.IdPictureInstructionsPresenter

import logging.Logger2

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_snap_documents_intro.*

class IdPictureInstructionsActivity :
    BaseActivity(),
    IdPictureInstructionsRouter,
    IdPictureInstructionsView {
    override fun getScreenName() = "ID Picture Instructions"

    companion object {
        /**
         * Intent extra key whose value is the enum name of the SignUpSource the screen was opened
         * for.
         */
        const val EKYC_MODE_ID = "EKYC_MODE"

        /**
         * Stores mode.name rather than the enum so that the mode property can rebuild it with
         * valueOf.
         */
        fun start(
            context: Context,
            mode: SignUpSource,
        ) {
            Intent(context, IdPictureInstructionsActivity::class.java).apply {
                putExtra(EKYC_MODE_ID, mode.name)
                context.startActivity(this)
            }
        }
    }

    @Inject
    lateinit var presenter: IdPictureInstructionsPresenter

    @Inject
    lateinit var remittancesNavigator: RemittancesNavigator

    // Assigned in onCreate; startIxsafenFlow and onActivityResult both use it, so neither may run
    // before onCreate.
    lateinit var ixsafen: Ixsafen

    // The extra must be present and name a SignUpSource constant; otherwise the first access
    // throws, through the non-null assertion or through valueOf.
    private val mode: SignUpSource by lazy {
        SignUpSource.valueOf(
            intent.getStringExtra(EKYC_MODE_ID)!!,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snap_documents_intro)
        // Created before the presenter is initialised, so a capture request that follows from the
        // presenter finds the client ready.
        ixsafen = IxsafenFactory.create(this).client
        scanIc.setButton(ButtonLabel.IC_CARD) { presenter.onScanIcClicked() }
        scanPassport.setButton(ButtonLabel.PASSPORT) { presenter.onScanPassportClicked() }

        setupToolbar()

        // Runs after the buttons and toolbar are set up, so any view update from the presenter
        // lands on a built layout.
        presenter.initialize(mode)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachRouter(this)
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachRouter(this)
        presenter.detachView(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Attaches the router and view here as well, so the presenter holds this activity before
        // any of the capture callbacks below forward the outcome.
        presenter.attachRouter(this)
        presenter.attachView(this)

        // Must match the request code passed in startIxsafenFlow; results for any other request
        // code are not handled here.
        if (requestCode == 1564) {
            ixsafen.handleActivityResult(resultCode, data, object : Ixsafen.IxsafenResultListener {
                // Capture finished: confirm to the user, then let the presenter continue the flow.
                override fun userCompleted(captures: Captures) {
                    showInfo(R.string.ixsafen_user_success, true)
                    presenter.onIxsafenSuccess()
                }

                override fun onError(error: IxsafenException) {
                    val pmKey = getString(R.string.ixsafen_reason)
                    // Passes the error message through truncate with a limit of 100 for the error
                    // dialog; uses an empty string when the exception has no message.
                    val pmValue = error.message?.truncate(100) ?: ""

                    showError(R.string.ixsafen_user_error, pmKey, pmValue, true)
                    // Recorded as a non-fatal report, so the capture failure is logged without
                    // crashing the app.
                    FirebaseCrashlytics.getInstance().recordException(error)
                    presenter.onIxsafenError(error)
                }

                // The user left the capture flow; the exit code is handed on so the presenter can
                // choose what to do next.
                override fun userExited(exitCode: ExitCode) {
                    showInfo(R.string.ixsafen_user_cancel, true)
                    presenter.onIxsafenExit(exitCode)
                }
            })
        }
    }

    override fun inject(component: ActivityComponent) {
        component.injectActivity(this)
    }

    // Finishes after navigating, so this screen does not stay on the back stack.
    override fun navigateBack() {
        remittancesNavigator.navigateBack(this)
        finish()
    }

    override fun openDocumentsStatus() {
        DocumentsStatusActivity.start(this)
        finish()
    }

    override fun showDocumentInstructions(icPassport: IcPassport) {
        // Malaysian shows both scan buttons, non-Malaysian only the passport button, and Singapore
        // only the IC button, relabelled for NRIC. The warning text is set only in the Singapore
        // branch. Any other value leaves the layout unchanged.
        when (icPassport) {
            IcPassport.DOCUMENTS_MALASIAN -> {
                snapDocumentsIntroIcon.setImageResource(R.drawable.ic_malai_passport)
                snapDocumentsIntroTipsTitle.setText(R.string.snap_photo_ic_and_passport)
                snapDocumentNote.text = getString(R.string.identity_verification_expl)
                scanIc.visibility = View.VISIBLE
                scanPassport.visibility = View.VISIBLE
            }
            IcPassport.DOCUMENTS_NON_MALASIAN -> {
                snapDocumentsIntroIcon.setImageResource(R.drawable.ic_none_malai_passport)
                snapDocumentsIntroTipsTitle.setText(R.string.snap_photo_passport)
                snapDocumentNote.text = getString(R.string.identity_verification_expl)
                scanIc.visibility = View.GONE
                scanPassport.visibility = View.VISIBLE
            }
            IcPassport.DOCUMENTS_SINGAPORE -> {
                snapDocumentsIntroIcon.setImageResource(R.drawable.ic_sg_passport)
                snapDocumentsIntroTipsTitle.setText(R.string.lets_verify_your_identity)
                snapDocumentNote.text = getString(R.string.its_a_simple_check)
                snapDocumentWarning.text = getString(R.string.photos_wont_be_accepted)
                scanIc.visibility = View.VISIBLE
                scanIc.text = getString(R.string.scan_nric)
                scanPassport.visibility = View.GONE
            }
            else -> Unit
        }
    }

    override fun openGotQuestion() {
        GotQuestionActivity.startWithModeAndFlow(
            this,
            GotQuestionActivity.FaqMode.UPLOAD_IC_PASSPORT
        )
    }

    override fun startIxsafenFlow(ixsafenConfig: IxsafenConfig) {
        Logger2.i("Ixsafen flow started")
        // Shows a tap-next hint before launching capture.
        showInfoWithName(R.string.fire_id_info_tap_next, "is_nric", true)
        // The result comes back in onActivityResult under the same request code
        ixsafen.startActivityForResult(this, 1564, ixsafenConfig)
    }

    override fun showGenericError() {
        ToastUtils.show(this, getString(R.string.something_wrong))
    }

    // The spinner and the main content are never visible at the same time: loading true hides the
    // content, and false shows it again.
    override fun showLoading(loading: Boolean) {
        spinnerHolder.visibility = if (loading) View.VISIBLE else View.GONE
        mainContent.visibility = if (loading) View.GONE else View.VISIBLE
    }

    override fun showApiError() {
        ToastUtils.show(this, getString(R.string.error_api_request))
    }

    private fun setupToolbar() {
        // Looks up the toolbar by the Ixsafen SDK's id, so the layout must use that id.
        setSupportActionBar(findViewById<Toolbar>(com.ixsafen.android.sdk.capture.base.R.id.toolbar))
        // Enables the home button on the action bar set just above.
        setHomeButtonEnabled(true)
    }
}
