/*
 * Base for a feature screen's presenter. It holds the FeatureManager and the Au10Fragment, tracks
 * step, phase and timeout state, and sends session errors both to the fragment's UI and to the
 * activity-scoped CallbackViewModel. Subclasses supply the lifecycle hooks. setStep and setPhase
 * store the new value before calling the matching abstract hook, so a hook can already read
 * currentStep or currentPhase. startProgress and stopProgress work as a pair around a runnable
 * that reposts itself, and inflateContent swaps custom content into the fragment's custom layout.
 */
package com.prinovo.sdk.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.core.Au10xCore
import com.prinovo.sdk.errors.CoreErrorType
import com.prinovo.sdk.protocol.FeatureSessionError

abstract class BasePresenter(featureManager: FeatureManager, fragment: Au10Fragment) {

    lateinit var viewModel: CallbackViewModel

    open fun onPrepare() {}

    abstract fun onEnter()

    open fun onResume() {}

    open fun onStart() {}

    abstract fun onRun()

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}

    /**
     * By default a reset just runs the presenter again.
     */
    open fun onReset() {
        onRun()
    }

    abstract fun onFinish()

    abstract fun onActivityResult(requestCode: Int, data: Intent?)

    abstract fun onPhaseChanged(phase: Int)

    fun setStep(step: Int) {
        currentStep = step
        onStepChanged(step)
    }

    abstract fun onStepChanged(step: Int)

    val fragment: Au10Fragment

    var featureManager: FeatureManager

    /**
     * Set to true by onSessionError2 when a "Session timeout" error arrives; nothing here sets it
     * back to false.
     */
    var sessionTimedOut = false

    var currentStep = 0
        private set

    var currentPhase = 0
        private set
    var requestCode = 0

    fun setPhase(phase: Int) {
        currentPhase = phase
        onPhaseChanged(phase)
    }

    /**
     * Initializes the BasePresenter with the given feature manager and fragment.
     */
    init {
        this.featureManager = featureManager
        this.fragment = fragment

        // Initialize the ViewModel to handle callbacks and errors.
        if (fragment.activity != null) {
            // The ViewModel is scoped to the hosting activity, so every presenter in that activity
            // shares one CallbackViewModel and its callback map. If the fragment has no activity
            // yet, viewModel stays unassigned and reading it throws.
            viewModel = ViewModelProvider(fragment.requireActivity()).get(
                CallbackViewModel::class.java
            )
            // An unprepared core is reported at once, during construction, as a CORE_INACTIVE
            // error.
            if (!Au10xCore.isPrepared()) {
                val error: FeatureSessionError =
                    FeatureSessionError(CoreErrorType.CORE_INACTIVE)
                // The error type is set to the feature name, which is also the key dispatchError
                // uses to find the registered callback.
                error.type = featureManager.getFeatureName()
                viewModel.dispatchError(featureManager, error)
            }
        }
    }

    fun previewVisible(): Boolean {
        return fragment.previewImage.visibility == View.VISIBLE
    }

    /**
     * Stops the full Au10xCore session.
     */
    fun stopSession() {
        Au10xCore.getInstance(fragment.context).stopSession()
    }

    /**
     * Advances the progress bar every 15 ms.
     */
    private val progressRunnable: Runnable = object : Runnable {
        // The runnable reposts itself every 15 ms until stopProgress removes it. The modulo wraps
        // 99 to 0, so the bar cycles through 0..99 and never stops at 100.
        override fun run() {
            val progress = fragment.progressBar.progress
            if (progress < 100) {
                fragment.progressBar.progress = (progress + 1) % 100
            }
            fragment.progressBar.postDelayed(this, 15)
        }
    }

    /*
    * Custom UI
     */
    open fun inflateContent(layoutId: Int): View {
        // Earlier custom content is removed first, so only one inflated view is shown. The back
        // button stays hidden while it is up.
        fragment.customLayout.removeAllViews()
        fragment.customLayout.visibility = View.VISIBLE
        fragment.setBackButtonVisible(false)
        val contentView = fragment.layoutInflater.inflate(
            layoutId,
            fragment.customLayout,
            false
        )
        fragment.customLayout.addView(contentView)
        // Because the content has a click listener, it handles taps itself, so they don't fall
        // through to views beneath it.
        contentView.setOnClickListener(View.OnClickListener { v: View? -> onClickNoop(v) })
        return contentView
    }

    open fun onSessionError2(featureSessionError: FeatureSessionError) {
        // Errors with severity "Warning" are not shown. Every error, shown or not, is still
        // forwarded to the view model.
        if (featureSessionError.severity != "Warning") {
            if (featureSessionError.errorMessage == "Session timeout") {
                fragment.showSessionTimeout()
                sessionTimedOut = true
            } else {
                // Show the error message for 3 seconds
                fragment.showMessage(
                    message = featureSessionError.errorMessage,
                    autoClearMs = DEFAULT_DELAY_MS
                )
            }
        }

        viewModel.dispatchError(featureManager, featureSessionError)
    }

    /**
     * Starts the progress bar animation.
     */
    fun startProgress() {
        fragment.progressBar.progress = 0
        fragment.hideErrorMessage()
        fragment.setProgressVisible(true)
        fragment.setSecondaryButtonsVisible(false)
        fragment.setPrimaryButtonVisible(false)
        // Progress restarts at 0, and the error message and buttons are hidden before the first
        // tick, which is posted after 100 ms.
        fragment.progressBar.postDelayed(progressRunnable, 100)
    }

    /**
     * Stops the progress bar animation and hides it.
     */
    fun stopProgress() {
        // Removing the callbacks ends the repost loop. Without this, the runnable keeps posting
        // itself on the progress bar.
        fragment.progressBar.removeCallbacks(progressRunnable)
        fragment.setProgressVisible(false)
    }

    private fun onClickNoop(v: View?) {
        // no-op
    }

    companion object {
        /**
         * Delays in ms for showMessage's autoClearMs. 3000 is the three-second auto-clear used by
         * onSessionError2.
         */
        const val NO_DELAY_MS = 0L
        const val DEFAULT_DELAY_MS = 3000L
    }
}
