/*
 * Presenter for the POA screen, built on SmartDocumentPresenter, that fills in the intro, capture
 * and error states. readSettings decides whether the intro is shown. The intro's start button
 * clears that flag and starts capture. On start and resume, updateState records which of review,
 * intro or capture is visible. Auto-capture is turned off, so capture is driven by the capture
 * button or by the upload path handled in onActivityResult. It draws the POAFrameView overlay into
 * the fragment's camera overlay.
 */
package com.prinovo.poa.ui

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.prinovo.poa.PoaFeatureManager
import com.prinovo.poa.analytics.AccessLevelBuilder
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.ui.Au10Fragment
import com.prinovo.sdk.ui.Au10Theme
import com.prinovo.sdk.ui.PrimaryButtonView
import com.prinovo.sdk.ui.StatusIndicatorView
import com.prinovo.smartDocument.ui.SmartDocumentPresenter
import com.prinovo.smartDocument_ui.R

class PoaPresenter(manager: FeatureManager?, view: Au10Fragment?) :
    SmartDocumentPresenter(manager, view) {

    companion object {
        /**
         * Turns off the intro flag before starting capture, so that later calls to updateState
         * report the capture screen. The view argument is not used.
         */
        private fun onStartClicked(
            presenter: PoaPresenter,
            view: View
        ) {
            AccessLevelBuilder.onIntroStartClicked()
            presenter.shouldShowIntro = false
            presenter.startCapture()
        }
    }

    private fun updateState() {
        // Review takes priority over intro, and intro takes priority over capture.
        if (isInReview()) {
            AccessLevelBuilder.onReviewShown()
        } else if (shouldShowIntro) {
            AccessLevelBuilder.onIntroShown()
        } else {
            AccessLevelBuilder.onCaptureShown()
        }
    }

    override fun messageFor(code: Int): String {
        // Only code 2 gets the POA-specific text; every other code falls back to the superclass.
        if (code == 2) {
            return fragment().getString(R.string.au10_poa_not_detected)
        }
        return super.messageFor(code)
    }

    override fun onStart() {
        updateState()
        super.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Intent?) {
        super.onActivityResult(requestCode, resultCode)

        // The first argument is compared with Activity.RESULT_OK. Only on a match is the upload
        // recorded and the title reset.
        when (requestCode) {
            Activity.RESULT_OK -> {
                AccessLevelBuilder.onFileUploaded()
                fragment().titleView.text = fragment().getString(R.string.au10_poa_title)
            }
        }
    }

    override fun setupIntro() {
        fragment().customLayout.visibility = View.VISIBLE
        fragment().titleView.setText(R.string.au10_poa_title)
        fragment().setBackButtonVisible(false)

        val introLayout =
            fragment().layoutInflater.inflate(R.layout.au10_ui_intro, fragment().customLayout, false)

        introLayout.findViewById<View>(R.id.introLayout)
            .setBackgroundColor(Au10Theme.backgroundColor)
        val info = introLayout.findViewById<View>(R.id.info) as TextView
        info.setTextColor(Au10Theme.infoColor)

        fragment().customLayout.addView(introLayout)

        // This looks up the same R.id.info view as above, after the layout has been added, so its
        // text becomes the secondary onboarding title.
        val info2 = introLayout.findViewById<TextView>(R.id.info) as TextView
        info2.setText(R.string.au10_poa_onboarding_secondary_title)
        info2.setTextColor(Au10Theme.infoColor)

        val image = introLayout.findViewById<ImageView>(R.id.image)
        image.setImageResource(R.drawable.au10_poa_intro)

        val startButton = introLayout.findViewById<Button>(R.id.startButton)
        startButton.background =
            ResourcesCompat.getDrawable(
                fragment().resources, Au10Theme.fullButtonBackground, null
            )
        startButton.backgroundTintList = ColorStateList.valueOf(Au10Theme.primaryColor)
        startButton.setTextColor(Au10Theme.buttonTextColor)
        startButton.setText(R.string.au10_onboarding_button)
        startButton.setOnClickListener { PoaPresenter.onStartClicked(this, it) }
    }

    override fun onResume() {
        updateState()
        super.onResume()
    }

    override fun clearError() {
        hasError = false
        fragment().setApproveState()
    }

    /**
     * Returning false disables automatic capture for this feature.
     */
    override fun isAutoCaptureEnabled(): Boolean {
        return false
    }

    override fun showError(message: String?) {
        // The try-again line is appended after a comma and newline, so "Blurry" becomes
        // "Blurry,\n" plus that string. Because of Kotlin string concatenation, a null message
        // shows as "null".
        displayError(message + ",\n" + fragment().getString(R.string.au10_sdc_try_again))
        fragment().setErrorBgVisible(true)
        if (!isProcessing) {
            fragment().showSecondaryButtons()
        }
    }

    override fun notDetectedMessage(): Int {
        return R.string.au10_poa_scanning_not_detected
    }

    override fun readSettings() {
        // This is an unchecked cast, so a manager of any other type, or a null one, throws here.
        shouldShowIntro = (featureManager() as PoaFeatureManager).isShowIntroScreen()
    }

    override fun setupCapture() {
        // setupCapture does nothing until createFrameView has assigned frameView.
        if (frameView == null) return

        fragment().setErrorBgVisible(false)
        fragment().titleView.text = fragment().getString(R.string.au10_poa_title)
        fragment().setPrimaryButtonVisible(isCaptureButtonVisible())

        // The status button's state follows its current enabled flag instead of changing that
        // flag.
        if (fragment().statusButton.isEnabled) {
            fragment().statusButton.setState(PrimaryButtonView.ButtonState.CAPTURE)
        } else {
            fragment().statusButton.setState(PrimaryButtonView.ButtonState.DISABLED)
        }

        fragment().setSecondaryIcon(R.drawable.au10_ic_upload)

        fragment().setSecondaryButtonsVisible(false)
        fragment().showSecondaryButtons()
        fragment().showMessage(fragment().getString(R.string.au10_poa_take_photo_or_upload_file), 0L)
        fragment().setBiasCenter()

        frameView.setVisibility(View.VISIBLE)
        frameView.status = StatusIndicatorView.Status.PENDING
    }

    override fun createFrameView() {
        // The frame view fills the camera overlay, so its padding is measured from the overlay's
        // edges.
        frameView = POAFrameView(fragment().context, null)
        frameView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        fragment().cameraOverlay.addView(frameView)
    }
}
