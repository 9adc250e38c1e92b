/*
 * Runs the helmet capture flow: an intro screen first, then a live detection session, then a
 * review of the captured frame. Session updates reach onUpdate through a callback. During the
 * first DETECTION_DELAY_MS after capture starts, updates are held back and only the latest one is
 * replayed when the delay ends. onUpdate turns helmet status codes into messages, capture-button
 * state and the HelmetFrameView status. onResult shows the mirrored frame together with the face
 * and helmet verdicts. circleView is created in initialize and is dereferenced with !! later, so
 * initialize must run before showIntroScreen, onResult or showPermissionDenied.
 */
package com.prinovo.faceliveness.ui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.prinovo.faceliveness.FaceLivenessFeatureManager
import com.prinovo.faceliveness.FaceLivenessUpdate
import com.prinovo.faceliveness.HelmetDetectionFrame
import com.prinovo.faceliveness.HelmetFeatureManager
import com.prinovo.faceliveness.R
import com.prinovo.faceliveness.events.SessionEventLogger
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.core.comm.SessionCallback
import com.prinovo.sdk.protocol.Au10Update
import com.prinovo.sdk.protocol.FeatureSessionError
import com.prinovo.sdk.protocol.FeatureSessionResult
import com.prinovo.sdk.ui.Au10Fragment
import com.prinovo.sdk.ui.Au10Theme
import com.prinovo.sdk.ui.PrimaryButtonView
import com.prinovo.sdk.ui.StatusIndicatorView

class HelmetPresenter(
    featureManager: FeatureManager,
    fragment: Au10Fragment
) : PFLPresenter(featureManager, fragment) {

    companion object {
        /**
         * Length of the window after capture starts during which live updates are buffered instead
         * of shown.
         */
        private const val DETECTION_DELAY_MS = 3000L
    }

    /**
     * Starts true and is only ever cleared by onInitialDelayElapsed. Because nothing shown sets it
     * back to true, the delay applies to just the first capture this presenter starts.
     */
    private var awaitingInitialDelay = true
    /**
     * Holds at most one update, since each new update overwrites the previous one. It is cleared
     * in onResult so that a result is never followed by a stale replay.
     */
    private var pendingUpdate: Au10Update? = null
    /**
     * Uses the main looper so the delayed callback runs on the UI thread and can touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Only logs the matching cancel event; it changes no view state.
     */
    override fun onReset() {
        prepareCaptureView()
    }

    override fun onPause() {
        // Restarts the flow only when a resume was pending and the session did not time out.
        if (resumePending && !sessionTimedOut) {
            onFinish()
        }
    }

    /**
     * The order matters: updateCaptureState creates circleView before resetViewState sets its
     * status. The cast fails with ClassCastException if the manager is not a
     * FaceLivenessFeatureManager.
     */
    override fun initialize() {
        updateCaptureState()
        resetViewState()
        showIntro = true
        addCircleView()
        offlineMode = (featureManager as FaceLivenessFeatureManager).offlineMode
    }

    override fun resetViewState() {
        super.resetViewState()
        fragment.setProgressVisible(false)
        fragment.showMessage(fragment.getString(R.string.au10_helmet_instructions), 0)

        circleView?.status = StatusIndicatorView.Status.PENDING
        fragment.statusButton.state = PrimaryButtonView.ButtonState.CAPTURE
        fragment.statusButton.isEnabled = true
        fragment.statusButton.visibility = View.VISIBLE
    }

    /**
     * Takes one of three paths: run the requirement check, show the intro, or start the capture
     * session. The last path is reached only after onStartClicked clears showIntro.
     */
    override fun onFinish() {
        if (needsRequirementCheck) {
            verifyRequirements()
        } else if (showIntro) {
            SessionEventLogger.logIntroPageLoaded()
            addCircleView()
        } else {
            showIntroScreen()
            // Each call made while the flag is still set posts another callback. The later ones
            // find the flag already cleared and pendingUpdate null, so they have no effect.
            if (awaitingInitialDelay) {
                handler.postDelayed({ onInitialDelayElapsed() }, DETECTION_DELAY_MS)
            }
            resetViewState()
            capturing = false
            Au10xCore.getInstance(fragment.context).startSession(
                featureManager,
                fragment.cameraView,
                object : SessionCallback {
                    override fun onSessionError(e: FeatureSessionError) {
                        this@HelmetPresenter.onSessionError2(e)
                    }

                    override fun onSessionResult(result: FeatureSessionResult) {
                        this@HelmetPresenter.onResult(result)
                    }

                    override fun onSessionUpdate(update: Au10Update) {
                        // If updates arrive at 0.5 s, 1.2 s and 2.8 s, only the 2.8 s update is
                        // shown, and only at the 3 s mark.
                        if (awaitingInitialDelay) {
                            pendingUpdate = update
                            return
                        }
                        this@HelmetPresenter.onUpdate(update)
                    }
                }
            )
        }
    }

    /**
     * Clears the flag before replaying, so that updates arriving afterwards go straight to
     * onUpdate.
     */
    private fun onInitialDelayElapsed() {
        awaitingInitialDelay = false
        pendingUpdate?.let { onUpdate(it) }
        pendingUpdate = null
    }

    override fun onRun() {}
    override fun onActivityResult(requestCode: Int, data: Intent?) {}

    private fun updateCaptureState() {
        // The same HelmetFrameView serves as the full-size camera overlay and as circleView, so
        // status changes redraw the helmet frame.
        fragment.cameraOverlay.addView(HelmetFrameView(fragment.context, null).also { overlay ->
            circleView = overlay
            overlay.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })
    }

    private fun showIntroScreen() {
        circleView!!.visibility = View.VISIBLE
        circleView!!.status = StatusIndicatorView.Status.PENDING
        fragment.customLayout.apply {
            visibility = View.GONE
            // The intro content is removed while the layout is already hidden, so no relayout is
            // needed for it.
            removeAllViewsInLayout()
        }
    }

    private fun addCircleView() {
        fragment.customLayout.visibility = View.VISIBLE
        fragment.titleView.setText(R.string.au10_pfl_title_helmet)
        fragment.setBackButtonVisible(false)

        // Setup the intro screen ux
        val view: View = inflateContent(R.layout.au10_ui_intro)
        view.findViewById<Button>(R.id.startButton).let {
            it.setText(R.string.au10_onboarding_button)
            // Clicking start clears showIntro, which makes the following onFinish call start the
            // session.
            it.setOnClickListener(::onStartClicked)
        }
        view.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.au10_helmet_intro)
        view.findViewById<TextView>(R.id.info).setText(R.string.au10_helmet_intro_instructions)
        view.findViewById<TextView>(R.id.info).setTextColor(Au10Theme.infoColor)
    }

    private fun onStartClicked(view: View?) {
        SessionEventLogger.logClickStart()
        showIntro = false
        fragment.titleView.setText(R.string.au10_pfl_title)
        onFinish()
    }

    override fun inflateContent(layoutId: Int): View {
        var view = super.inflateContent(layoutId)
        view.findViewById<View>(R.id.introLayout)
            .setBackgroundColor(Au10Theme.backgroundColor)
        view.findViewById<TextView>(R.id.info).setTextColor(Au10Theme.infoColor)

        // Replace default colors with theme colors
        try {
            if (view.findViewById<Button>(R.id.startButton) != null) {
                view.findViewById<Button>(R.id.startButton).background =
                    ResourcesCompat.getDrawable(
                        view.resources,
                        Au10Theme.fullButtonBackground,
                        null
                    )
                view.findViewById<Button>(R.id.startButton).background.setTint(Au10Theme.primaryColor)
                view.findViewById<Button>(R.id.startButton).setTextColor(Au10Theme.buttonTextColor)
            }
        } catch (e: Exception) {
            // ignore
        }

        return view
    }

    override fun onEnter() {
        if (!previewVisible()) startProgress()
        super.onEnter()
    }

    /**
     * Picks the cancel event from the current screen: preview visible, then intro, then live
     * capture.
     */
    private fun prepareCaptureView() {
        if (previewVisible()) {
            SessionEventLogger.logImageReviewUserCancel()
        } else if (showIntro) {
            SessionEventLogger.logClickCancel()
        } else {
            SessionEventLogger.logUserCancel()
        }
    }

    private fun onResult(result: FeatureSessionResult) {
        fragment.statusButton.isEnabled = true
        // Drops any buffered update so it cannot overwrite the result screen.
        pendingUpdate = null

        // Update the result
        sessionResult = result
        stopSession()

        stopProgress()
        capturing = false
        fragment.previewImage.setImageBitmap(FaceLivenessUiHelper.mirrorBitmap(result.frameData))
        fragment.setApproveState()
        fragment.previewImage.visibility = View.VISIBLE
        fragment.setPrimaryButtonVisible(true)

        // The face check runs first. With shouldDetectFaceOnManualCapture set and no quad, the
        // face error is shown even for a frame that contains a helmet.
        if ((featureManager as HelmetFeatureManager).shouldDetectFaceOnManualCapture &&
            result.frameData!!.quad == null
        ) {
            val msg = fragment.getString(R.string.au10_pfl_face_not_detected)
            showError(msg)
            return
        }

        // Assumes every result frame is a HelmetDetectionFrame; a cast failure here would throw.
        if ((result.frameData as HelmetDetectionFrame).isHelmet) {
            circleView!!.status = StatusIndicatorView.Status.GOOD
            val msg = fragment.getString(R.string.au10_pfl_happy_with_the_results)
            fragment.showMessage(msg, 0)

            fragment.setSecondaryButtonsVisible(true)
        } else {
            val msg = fragment.getString(R.string.au10_helmet_no_helmet_detected)
            showError(msg)
        }
    }

    private fun onUpdate(update: Au10Update) {
        // If the update is not a helmet update, use the base handling and return
        if (update !is HelmetDetectionFrame) {
            FaceLivenessUiHelper.handleUpdate(update as FaceLivenessUpdate, fragment, circleView)
            return
        }

        // Update the primary button state
        if (update.isHelmet) {
            fragment.statusButton.state = PrimaryButtonView.ButtonState.DISABLED
            fragment.statusButton.isEnabled = false
        } else {
            fragment.statusButton.state = PrimaryButtonView.ButtonState.CAPTURE
            fragment.statusButton.isEnabled = true
        }

        // Code 200 without a helmet shows the no-helmet error. Code 200 with a helmet falls
        // through to the generic helper.
        if (update.statusCode == 200 && !update.isHelmet) {
            val msg = fragment.getString(R.string.au10_helmet_no_helmet)
            fragment.showMessage(msg, 0)
            circleView!!.status = StatusIndicatorView.Status.ERROR
            return
        }

        // Status codes that ask the user to center the face in the frame
        when (update.statusCode) {
            // Codes 310–313 share a single centering message and the ERROR status.
            310,
            311,
            312,
            313 -> {
                val msg = fragment.getString(R.string.au10_pfl_center_in_frame)
                fragment.showMessage(msg, 0)
                circleView?.status = StatusIndicatorView.Status.ERROR
            }

            else -> FaceLivenessUiHelper.handleUpdate(update, fragment, circleView)
        }
    }

    /**
     * Step and phase colors go straight to the overlay's success and fail colors.
     */
    override fun onStepChanged(color: Int) {
        circleView?.successColor = color
    }

    override fun onPhaseChanged(color: Int) {
        circleView?.failColor = color
    }

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        // Hides the overlay after the base class shows the permission-denied state.
        circleView!!.visibility = View.GONE
    }
}
