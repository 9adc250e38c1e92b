/*
 * Runs a face-capture screen. It can show an intro page, checks the feature's requirements
 * (offering a permission dialog when they are refused), starts a camera session through Au10xCore,
 * shows the captured frame for review, and then validates liveness or hands the result over.
 * Control always passes through onFinish, which checks needsRequirementCheck and then showIntro
 * before it starts a session. Session callbacks store the result in sessionResult and switch to
 * the review screen. onEnter then validates, captures a still, or retries after an error. The
 * lifecycle overrides and callbacks read and reset the shared flags, so the order in which those
 * flags are set matters.
 */
package com.prinovo.faceliveness.ui

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.prinovo.faceliveness.FaceLivenessFeatureManager
import com.prinovo.faceliveness.FaceLivenessResult
import com.prinovo.faceliveness.FaceLivenessUpdate
import com.prinovo.faceliveness.LivenessCallback
import com.prinovo.faceliveness.LivenessFeatureManager
import com.prinovo.faceliveness.R
import com.prinovo.faceliveness.events.SessionEventLogger
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.protocol.SessionResultCode
import com.prinovo.sdk.ui.Au10Fragment
import com.prinovo.sdk.ui.Au10Theme
import com.prinovo.sdk.ui.BasePresenter
import com.prinovo.sdk.ui.PrimaryButtonView
import com.prinovo.sdk.ui.StatusIndicatorView

open class PFLPresenter(featureManager: FeatureManager, fragment: Au10Fragment) :
    BasePresenter(featureManager, fragment) {

    /**
     * Overlay indicator created by addCircleView and set to null by onRun; several methods
     * dereference it with !!, so they must only run while it is set.
     */
    var circleView: StatusIndicatorView? = null
    /**
     * Last result delivered by onSessionResult; onPrepare clears it, and finishWithFailure
     * substitutes an empty FaceLivenessResult when it is null.
     */
    var sessionResult: FeatureSessionResult? = null
    /**
     * Set when onEnter requests a still image and cleared when the session result arrives; while
     * it is true, onEnter ignores presses.
     */
    var capturing = false
    /**
     * Set by onResume when no review preview is showing; onPause then restarts the flow through
     * onFinish unless the session timed out.
     */
    var resumePending = false
    /**
     * Set by showError; the next onEnter treats the press as a retry instead of a capture.
     */
    var errorShown = false
    /**
     * Starts true and is set true again on every onResume, so the next onFinish re-verifies
     * requirements before starting a session; only a granted check clears it.
     */
    var needsRequirementCheck = true
    /**
     * Loaded from the feature manager in initialize and cleared by the intro's start button.
     */
    var showIntro = false
    /**
     * When true, validateCapture dispatches the captured result directly and skips the liveness
     * call.
     */
    var offlineMode = false
    /**
     * Kept so that onResume can dismiss a dialog that is still showing.
     */
    private var permissionDialog: RecordingPermissionDialog? = null

    /**
     * The logger is marked before initialize builds any views.
     */
    init {
        SessionEventLogger.markInitialized()
        initialize()
    }

    /**
     * Shows the primary button only when the fragment allows it, and disables it while the feature
     * manager reports capture as blocked.
     */
    private fun updateCaptureState() {
        if (fragment.showPrimary) {
            fragment.setPrimaryButtonVisible(true)
            if ((featureManager as LivenessFeatureManager).isCaptureBlocked()) {
                fragment.statusButton.setState(PrimaryButtonView.ButtonState.DISABLED)
                fragment.statusButton.isEnabled = false
            } else {
                fragment.statusButton.setState(PrimaryButtonView.ButtonState.CAPTURE)
            }
        } else {
            fragment.setPrimaryButtonVisible(false)
        }
    }

    private fun showIntroScreen() {
        fragment.customLayout.visibility = View.VISIBLE
        fragment.titleView.setText(R.string.au10_pfl_title)
        fragment.setBackButtonVisible(false)
        // Inflated with attachToRoot false and then added explicitly, so the view goes in once and
        // takes the parent's layout params.
        val root = fragment.layoutInflater.inflate(R.layout.au10_ui_intro, fragment.customLayout, false)
        root.findViewById<View>(R.id.introLayout).setBackgroundColor(Au10Theme.backgroundColor)
        fragment.customLayout.addView(root)
        root.findViewById<TextView>(R.id.info).setTextColor(Au10Theme.infoColor)
        root.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.au10_pfl_intro_instructions)
        val startBtn = root.findViewById<Button>(R.id.startButton)
        startBtn.background = ResourcesCompat.getDrawable(fragment.resources, Au10Theme.fullButtonBackground, null)
        startBtn.backgroundTintList = ColorStateList.valueOf(Au10Theme.primaryColor)
        startBtn.setTextColor(Au10Theme.buttonTextColor)
        startBtn.setText(R.string.au10_onboarding_button)
        // Clearing showIntro before onFinish lets onFinish move past the intro branch on to
        // starting the session.
        startBtn.setOnClickListener {
            SessionEventLogger.logClickStart()
            showIntro = false
            onFinish()
        }
    }

    /**
     * The indicator fills the whole camera overlay.
     */
    private fun addCircleView() {
        circleView = PFLCircleView(fragment.context, null)
        circleView!!.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        fragment.cameraOverlay.addView(circleView)
    }

    /**
     * Removing the custom layout's children clears any intro or permission-denied page left there
     * before capture resumes.
     */
    private fun prepareCaptureView() {
        circleView!!.setVisibility(View.VISIBLE)
        circleView!!.status = StatusIndicatorView.Status.PENDING
        fragment.customLayout.visibility = View.GONE
        fragment.customLayout.removeAllViewsInLayout()
    }

    /**
     * Runs when no retries are left. It marks the result (an empty one when nothing was captured)
     * as failed, dispatches it and ends the presenter.
     */
    private fun finishWithFailure() {
        if (sessionResult == null) sessionResult = FaceLivenessResult(Au10Update())
        sessionResult!!.setSessionResultCode(SessionResultCode.SESSION_RESULT_CODE_FAILURE)
        // The same retry-exhausted string is stored as the error under the "Cannot start session"
        // key and shown as the message.
        sessionResult!!.addToSessionData("Cannot start session", FeatureSessionError(fragment.getString(R.string.au10_pfl_failed_all_retries)))
        val message = fragment.getString(R.string.au10_pfl_failed_all_retries)
        fragment.showMessage(message, 0L)
        fragment.setProgressVisible(false)
        fragment.setPrimaryButtonVisible(false)
        fragment.setSecondaryButtonsVisible(false)
        viewModel.dispatchSessionResult(featureManager, sessionResult!!)
        // onRun sets circleView to null, so later session updates return early.
        onRun()
    }

    /**
     * Sends the reviewed result for liveness validation, unless offline, and reacts to success,
     * failure or error.
     */
    private fun validateCapture() {
        // Offline mode hands the captured result over without liveness validation
        if (offlineMode) {
            viewModel.dispatchSessionResult(featureManager, sessionResult!!)
            onRun()
            return
        }
        startProgress()
        (featureManager as FaceLivenessFeatureManager).validateLiveness(sessionResult as FaceLivenessResult?, object : LivenessCallback {
            override fun onSuccess(result: FaceLivenessResult) {
                // The callback can arrive after the fragment is detached; returning here skips
                // both the UI changes and the dispatch.
                if (!fragment.isAdded) return
                stopProgress()
                circleView?.status = StatusIndicatorView.Status.COMPLETED
                viewModel.dispatchSessionResult(featureManager, result)
                onRun()
            }

            // A failed check shows an error, which sets errorShown so the next press retries, and
            // reports the failure through dispatchFail.
            override fun onFail(result: FaceLivenessResult) {
                if (!fragment.isAdded) return
                stopProgress()
                showError(fragment.getString(R.string.au10_pfl_liveness_not_detected_try_again))
                viewModel.dispatchFail(featureManager, result)
            }

            override fun onError(error: FeatureSessionError) {
                // Errors whose severity is "Warning" are ignored entirely, including the progress
                // indicator; other errors map their code to a message through
                // FaceLivenessUiHelper.
                if (fragment.isAdded && error.severity != "Warning") {
                    stopProgress()
                    showError(fragment.getString(FaceLivenessUiHelper.getStatusMessageRes(error.errorCode)))
                }
            }
        })
    }

    /**
     * The gates run in order. On the first call, needsRequirementCheck is true, so
     * verifyRequirements runs, and a grant clears the flag and calls back here. If showIntro is
     * set, the intro appears, and its start button clears the flag and calls back again. Only then
     * does the session start.
     */
    override fun onFinish() {
        if (needsRequirementCheck) {
            verifyRequirements()
            return
        }
        if (showIntro) {
            showIntroScreen()
            return
        }
        updateCaptureState()
        prepareCaptureView()
        Au10xCore.getInstance(fragment.context).startSession(featureManager, fragment.cameraView, object : SessionCallback {
            override fun onSessionError(error: FeatureSessionError) {
                if (!fragment.isAdded) return
                this@PFLPresenter.onSessionError2(error)
            }

            // Progress, session and state are updated before the isAdded check, so capturing is
            // reset even when the fragment is gone.
            override fun onSessionResult(result: FeatureSessionResult) {
                stopProgress()
                stopSession()
                sessionResult = result
                capturing = false
                if (!fragment.isAdded) return
                showResultReview(fragment, result)
            }

            override fun onSessionUpdate(update: Au10Update) {
                // Updates are dropped once onRun has set circleView to null.
                if (circleView == null) return
                // Updates are assumed to be FaceLivenessUpdate; any other type fails this cast
                // with ClassCastException.
                val flUpdate = update as FaceLivenessUpdate
                ErrorLogger.log("PFLPresenter onSessionUpdate - " + FaceLivenessUpdate.getUpdateName(flUpdate.getStatusCode()))
                if (!fragment.isAdded) return
                FaceLivenessUiHelper.handleUpdate(flUpdate, fragment, circleView)
            }
        })
    }

    /**
     * Returns silently when the host is not a FragmentActivity. On refusal, the dialog's Allow
     * button runs this method again, and cancelling shows the permission-denied page.
     */
    fun verifyRequirements() {
        prepareCaptureView()
        val activity = fragment.activity as? androidx.fragment.app.FragmentActivity ?: return
        (featureManager as FaceLivenessFeatureManager).verifyFeatureRequirementsFulfilled(activity) { granted ->
            if (granted) {
                needsRequirementCheck = false
                onFinish()
            } else {
                permissionDialog = RecordingPermissionDialog(
                    fragment.requireActivity(), true,
                    DialogInterface.OnCancelListener { showPermissionDenied() },
                    RecordingPermissionDialog.AllowListener { verifyRequirements() },
                )
                permissionDialog!!.showDialog()
            }
        }
    }

    /**
     * A press does one of three things: retry after an error or timeout, approve the review
     * preview, or request a still capture.
     */
    override fun onEnter() {
        if (capturing) return

        // After an error or a timeout the primary button retries the session
        if (errorShown || sessionTimedOut) {
            errorShown = false
            sessionTimedOut = false
            // When the feature manager allows no more retries, the session ends as a failure.
            if (!(featureManager as FaceLivenessFeatureManager).canRetry()) {
                finishWithFailure()
            } else {
                (featureManager as FaceLivenessFeatureManager).setRetry(true)
                onFinish()
                resetViewState()
            }
            return
        }

        // A visible preview means the user is approving the reviewed frame; otherwise the still is
        // requested, and its result arrives through onSessionResult.
        if (previewVisible()) {
            validateCapture()
        } else {
            capturing = true
            startProgress()
            Au10xCore.getInstance(fragment.context).captureStillImage()
        }
    }

    /**
     * Setting circleView to null makes onSessionUpdate return early and turns the ?. status
     * updates into no-ops.
     */
    override fun onRun() {
        circleView = null
    }

    /**
     * After the base reset, the cancel event is logged according to which screen was showing.
     */
    override fun onReset() {
        super.onReset()
        logPresenterEvent()
    }

    /**
     * This onFinish re-runs the requirement check first, because onResume set
     * needsRequirementCheck back to true.
     */
    override fun onPause() {
        if (resumePending && !sessionTimedOut) {
            onFinish()
        }
    }

    /**
     * Records whether a restart is pending, stops the session and forces a new requirement check.
     */
    override fun onResume() {
        resumePending = !previewVisible()
        stopSession()
        needsRequirementCheck = true
        // Only a dialog that is currently showing is dismissed and released.
        permissionDialog?.let {
            if (it.isDialogShowing) {
                it.dismissDialog()
                permissionDialog = null
            }
        }
    }

    /**
     * Only acts while the review is showing: it discards the result, passes false to setRetry,
     * restarts the session and clears the preview.
     */
    override fun onPrepare() {
        if (previewVisible()) {
            (featureManager as FaceLivenessFeatureManager).setRetry(false)
            sessionResult = null
            onFinish()
            fragment.previewImage.visibility = View.INVISIBLE
            fragment.previewImage.setImageBitmap(null)
            resetViewState()
        }
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {}

    /**
     * The step value is passed unchanged as successColor; circleView must be set.
     */
    override fun onStepChanged(step: Int) {
        circleView!!.successColor = step
    }

    /**
     * The phase value is passed unchanged as failColor; circleView must be set.
     */
    override fun onPhaseChanged(phase: Int) {
        circleView!!.failColor = phase
    }

    /**
     * The review screen is checked before the intro, so a cancel during review logs the
     * image-review event even if showIntro is set.
     */
    private fun logPresenterEvent() {
        when {
            previewVisible() -> SessionEventLogger.logImageReviewUserCancel()
            showIntro -> SessionEventLogger.logClickCancel()
            else -> SessionEventLogger.logUserCancel()
        }
    }

    /**
     * The circle view is added before resetViewState so that its status is reset too. Offline mode
     * is on when either the feature manager or Au10xCore reports it.
     */
    open fun initialize() {
        fragment.titleView.setText(R.string.au10_pfl_title)
        addCircleView()
        resetViewState()
        showIntro = (featureManager as FaceLivenessFeatureManager).isShowIntroScreen()
        if (showIntro) {
            showIntroScreen()
            SessionEventLogger.logIntroPageLoaded()
        }
        offlineMode = (featureManager as FaceLivenessFeatureManager).isOfflineMode() || Au10xCore.isOffline()
    }

    /**
     * Returns the screen to its default capture state: no preview, no secondary buttons, pending
     * indicator, centering message.
     */
    open fun resetViewState() {
        fragment.progressBar.visibility = View.INVISIBLE
        fragment.previewImage.visibility = View.INVISIBLE
        fragment.previewImage.setImageBitmap(null)
        fragment.setSecondaryButtonsVisible(false)
        fragment.setErrorBgVisible(false)
        circleView?.status = StatusIndicatorView.Status.PENDING
        val message = fragment.getString(R.string.au10_pfl_position_face_in_center)
        fragment.showMessage(message, 0L)
        fragment.setPrimaryButtonVisible(fragment.showPrimary)
        fragment.setBiasCenter()
    }

    /**
     * The page's Allow button calls onFinish; since needsRequirementCheck is still true after a
     * refusal, that runs verifyRequirements again.
     */
    open fun showPermissionDenied() {
        if (circleView != null) circleView!!.visibility = View.GONE
        fragment.statusButton.visibility = View.GONE
        fragment.customLayout.visibility = View.VISIBLE
        val ui = fragment.layoutInflater.inflate(R.layout.au10_permission_denied_layout, fragment.customLayout, false)
        ui.setBackgroundColor(Au10Theme.backgroundColor)
        fragment.customLayout.addView(ui)
        ui.findViewById<TextView>(R.id.permissionDeniedDescription).setText(R.string.au10_fl_permission_denied_details)
        ui.findViewById<ImageView>(R.id.permissionDeniedImage).setBackgroundResource(R.drawable.au10_camera_blocked)
        val allowBtn = ui.findViewById<Button>(R.id.allowPermissionButton)
        allowBtn.background = ResourcesCompat.getDrawable(fragment.resources, Au10Theme.fullButtonBackground, null)
        allowBtn.backgroundTintList = ColorStateList.valueOf(Au10Theme.primaryColor)
        allowBtn.setTextColor(Au10Theme.buttonTextColor)
        allowBtn.setText(R.string.au10_fl_permission_denied_button)
        allowBtn.setOnClickListener { onFinish() }
        ui.findViewById<View>(R.id.uploadFile).visibility = View.GONE
    }

    /**
     * The message must be non-null, because !! throws otherwise. The REFRESH button state and
     * errorShown together route the next onEnter to the retry path.
     */
    fun showError(message: String?) {
        circleView!!.status = StatusIndicatorView.Status.ERROR
        fragment.showMessage(message!!, 0L)
        fragment.setProgressVisible(false)
        fragment.statusButton.setState(PrimaryButtonView.ButtonState.REFRESH)
        fragment.setPrimaryButtonVisible(true)
        errorShown = true
    }

    /**
     * Shows the mirrored captured frame. A null quad gives the face-not-detected message with the
     * indicator unchanged; otherwise the indicator turns GOOD.
     */
    private fun showResultReview(fragment: Au10Fragment, result: FeatureSessionResult) {
        fragment.recordIcon.visibility = View.INVISIBLE
        fragment.centerIcon.visibility = View.INVISIBLE
        fragment.overlayView.visibility = View.INVISIBLE
        fragment.previewImage.setImageBitmap(FaceLivenessUiHelper.mirrorBitmap(result.getFrameData()))
        fragment.previewImage.visibility = View.VISIBLE
        fragment.setApproveState()
        fragment.titleView.setText(R.string.au10_title_image_review)
        if (result.getFrameData().getQuad() == null) {
            val message = fragment.getString(R.string.au10_pfl_face_not_detected)
            fragment.showMessage(message, 0L)
        } else {
            circleView!!.status = StatusIndicatorView.Status.GOOD
            val message = fragment.getString(R.string.au10_pfl_happy_with_the_results)
            fragment.showMessage(message, 0L)
        }
        fragment.setSecondaryButtonsVisible(true)
        fragment.setPrimaryButtonVisible(true)
    }
}
