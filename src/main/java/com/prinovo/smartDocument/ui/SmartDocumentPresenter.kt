package com.prinovo.smartDocument.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.errors.CoreErrorType
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.ui.Au10Fragment
import com.prinovo.sdk.ui.BasePresenter
import com.prinovo.sdk.ui.PrimaryButtonView
import com.prinovo.sdk.ui.StatusIndicatorView
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import com.prinovo.smartDocument.SmartDocumentFeatureSessionFrame
import com.prinovo.smartDocument_ui.R

/**
 * The document capture screen. Once laid out it runs the capture on the camera and tells the
 * user, frame by frame, what to change (closer, further, whole document in the frame); the
 * picture taken is shown for review. Approving hands it to the host (after classification, where
 * a subclass does one); retaking starts over; the primary button takes a picture by hand.
 * Without camera permission, the screen offers Settings or a file instead. Subclasses (proof of
 * address, classification) change the steps through the open members: settings and intro, the
 * frame view, the capture set-up, the texts and how errors show.
 */
open class SmartDocumentPresenter(featureManager: FeatureManager?, au10Fragment: Au10Fragment?) :
    BasePresenter(featureManager!!, au10Fragment!!) {

    /** Told when the document's class is known (or no classification is done). */
    interface Deferred {
        fun onClassified()
    }

    private val handler = Handler(Looper.getMainLooper())
    var statusView: StatusIndicatorView? = null
    /** Whether an intro page comes before the capture ([readSettings] decides). */
    var shouldShowIntro = false
    /** An error is on screen, to be cleared when the user starts over. */
    var hasError = false
    /** A picture is being checked or loaded: the retake buttons wait for it. */
    var isProcessing = false
    /** The frame the document is held in, coloured by the frames' status; [createFrameView] sets it. */
    lateinit var frameView: StatusIndicatorView
    lateinit var capture: FeatureSessionResult
    private var sessionRunning = false
    private var goodFrameColor = android.graphics.Color.GREEN
    private var badFrameColor = android.graphics.Color.WHITE

    private val documentManager get() = featureManager as SmartDocumentFeatureManager

    private val sessionCallback = object : SessionCallback {
        override fun onSessionResult(result: FeatureSessionResult) {
            if (!fragment.isAdded) return
            onCaptured(result)
        }

        override fun onSessionUpdate(update: Au10Update) {
            if (!fragment.isAdded) return
            viewModel.dispatchUpdate(featureManager, update)
            (update as? SmartDocumentFeatureSessionFrame)?.let { showFrameStatus(it) }
        }

        override fun onSessionError(error: FeatureSessionError) {
            if (!fragment.isAdded) return
            sessionRunning = false
            if (error.errorCode == CoreErrorType.CAMERA_PERMISSION_ERROR.code) {
                fragment.showPermissionDenied(View.OnClickListener { fragment.openFilePicker() }, fragment.canUpload)
                viewModel.dispatchError(featureManager, error)
            } else {
                onSessionError2(error)
            }
        }
    }

    // --- screen life cycle (as the fragment calls it) ----------------------------------------

    fun fragment(): Au10Fragment = fragment

    fun featureManager(): FeatureManager = featureManager

    /** The screen is laid out: its settings are read, then the intro or the capture starts. */
    override fun onFinish() {
        readSettings()
        createFrameView()
        if (shouldShowIntro) setupIntro() else startCapture()
    }

    /** The document screen has no intro page of its own; subclasses read theirs here. */
    open fun readSettings() {
        shouldShowIntro = false
    }

    /** The intro page; the document screen goes straight to the capture. */
    open fun setupIntro() {
        startCapture()
    }

    /** The document screen frames the document with the fragment's own overlay. */
    open fun createFrameView() {
        fragment.overlayView.visibility = View.VISIBLE
    }

    /** The controls and texts while the camera runs. */
    open fun setupCapture() {
        fragment.setSecondaryButtonsVisible(false)
        fragment.setPrimaryButtonVisible(isCaptureButtonVisible())
        fragment.statusButton.setState(PrimaryButtonView.ButtonState.CAPTURE)
        fragment.overlayView.visibility = View.VISIBLE
        showInstructions()
    }

    open fun isCaptureButtonVisible(): Boolean = fragment.showPrimary

    /** With auto capture the picture is taken once a good frame is held; the hints say so. */
    open fun isAutoCaptureEnabled(): Boolean = true

    fun isInReview(): Boolean = previewVisible()

    /** The text for a frame's status code. */
    open fun messageFor(code: Int): String = fragment.getString(
        when (code) {
            SmartDocumentFeatureSessionFrame.GOOD_IMAGE_QUALITY -> R.string.au10_sdc_hold_steady
            SmartDocumentFeatureSessionFrame.IMAGE_TOO_FAR -> R.string.au10_sdc_document_too_far
            SmartDocumentFeatureSessionFrame.IMAGE_TOO_CLOSE -> R.string.au10_sdc_document_too_close
            SmartDocumentFeatureSessionFrame.IMAGE_OUTSIDE_THE_FRAME -> R.string.au10_sdc_image_outside_the_frame
            SmartDocumentFeatureSessionFrame.NO_ID_DETECTED -> notDetectedMessage()
            else -> R.string.au10_sdc_bad_image_quality
        }
    )

    /** The text while no document is in view. */
    open fun notDetectedMessage(): Int =
        if (documentManager.isFrontSide()) R.string.au10_sdc_front_instructions else R.string.au10_sdc_back_instructions

    /** Shows [message] as an error that stays until the user starts over. */
    open fun showError(message: String?) {
        displayError(message.orEmpty())
        fragment.setErrorBgVisible(true)
        if (!isProcessing) fragment.showSecondaryButtons()
    }

    fun displayError(text: String) {
        hasError = true
        fragment.showMessage(text, 0L)
    }

    open fun clearError() {
        hasError = false
        fragment.setErrorBgVisible(false)
        fragment.hideErrorMessage()
    }

    open fun showInstructions() {
        fragment.titleView.text = fragment.getString(
            if (documentManager.isFrontSide()) R.string.au10_sdc_title_front else R.string.au10_sdc_title_back
        )
        fragment.showMessage(
            fragment.getString(if (documentManager.isFrontSide()) R.string.au10_sdc_front_instructions else R.string.au10_sdc_back_instructions),
            BasePresenter.DEFAULT_DELAY_MS
        )
    }

    fun startCapture() {
        if (hasError) clearError()
        fragment.previewImage.visibility = View.GONE
        fragment.customLayout.removeAllViews()
        fragment.customLayout.visibility = View.GONE
        fragment.setReviewButtonsVisible(false)
        setupCapture()
        sessionRunning = true
        Au10xCore.getInstance(fragment.context).startSession(featureManager, fragment.cameraView, sessionCallback)
    }

    /** What the user should change, from the frame's status. */
    private fun showFrameStatus(frame: SmartDocumentFeatureSessionFrame) {
        val good = frame.idStatus == SmartDocumentFeatureSessionFrame.GOOD_IMAGE_QUALITY
        fragment.overlayView.setFrameColor(if (good) goodFrameColor else badFrameColor)
        if (::frameView.isInitialized) {
            frameView.status = if (good) StatusIndicatorView.Status.GOOD else StatusIndicatorView.Status.ERROR
        }
        // without auto capture a good frame is not "held" for a picture: the instruction stays
        if (good && !isAutoCaptureEnabled()) return
        showStatusMessage(messageFor(frame.idStatus))
    }

    fun showStatusMessage(message: String) {
        fragment.showMessage(message, 0L)
    }

    private fun onCaptured(result: FeatureSessionResult) {
        sessionRunning = false
        capture = result
        fragment.previewImage.setImageBitmap(result.frameData.bitmap)
        fragment.previewImage.visibility = View.VISIBLE
        fragment.overlayView.visibility = View.INVISIBLE
        fragment.titleView.text = fragment.getString(R.string.au10_sdc_title_image_review)
        fragment.showMessage(fragment.getString(R.string.au10_sdc_make_sure_id_readable), 0L)
        fragment.setSuccessState()
        fragment.showSecondaryButtons()
    }

    // --- buttons ------------------------------------------------------------------------------

    /** The primary button: approves the picture under review, or takes one by hand. */
    override fun onEnter() {
        if (previewVisible()) {
            approve()
        } else if (sessionRunning) {
            Au10xCore.getInstance(fragment.context).captureStillImage()
            fragment.statusButton.setState(PrimaryButtonView.ButtonState.CAPTURE)
        } else {
            resetSelection()
        }
    }

    /** The review button: approves the picture. */
    override fun onStop() {
        approve()
    }

    /** The secondary button: retake. */
    override fun onPrepare() {
        resetSelection()
    }

    private fun approve() {
        if (!::capture.isInitialized) return
        classify(object : Deferred {
            override fun onClassified() {
                viewModel.dispatchSessionResult(featureManager, capture)
            }
        })
    }

    /** Where a document's class must be known before it is handed over; none here. */
    open fun classify(deferred: Deferred) {
        deferred.onClassified()
    }

    fun prepareClassification() {
        isProcessing = true
        fragment.setReviewButtonsVisible(false)
        fragment.setSecondaryButtonsVisible(false)
        startProgress()
    }

    /** Forgets the picture and captures again. */
    open fun resetSelection() {
        isProcessing = false
        stopProgress()
        featureManager.clearCapture()
        startCapture()
    }

    /** Hands the picture over without a (further) classification. */
    fun finishClassification() {
        stopProgress()
        if (::capture.isInitialized) viewModel.dispatchSessionResult(featureManager, capture)
    }

    // --- the rest of the fragment's calls ------------------------------------------------------

    override fun onStart() {
        fragment.setIssuesVisible(false)
    }

    override fun onRun() {
        handler.removeCallbacksAndMessages(null)
        stopProgress()
        sessionRunning = false
    }

    override fun onResume() {
        if (sessionRunning) stopSession()
    }

    override fun onDestroy() {
        fragment.onBackPressedAction()
    }

    override fun onReset() {
        onRun()
        viewModel.dispatchFail(featureManager, FeatureSessionResult(Au10Update()))
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        val uri = data?.data
        if (requestCode != Activity.RESULT_OK || uri == null) return
        isProcessing = true
        startProgress()
        Au10xCore.getInstance(fragment.context).detectObjectInImage(featureManager, uri, object : SessionCallback {
            override fun onSessionResult(result: FeatureSessionResult) {
                isProcessing = false
                stopProgress()
                onCaptured(result)
            }

            override fun onSessionUpdate(update: Au10Update) {}

            override fun onSessionError(error: FeatureSessionError) {
                isProcessing = false
                stopProgress()
                // the file could not be used: the user picks another or retakes
                showError(error.errorMessage)
            }
        })
    }

    /** The theme's error colour: the guide's colour while the document is not right. */
    override fun onPhaseChanged(phase: Int) {
        badFrameColor = phase
    }

    /** The theme's success colour: the guide's colour while the document is right. */
    override fun onStepChanged(step: Int) {
        goodFrameColor = step
    }
}
