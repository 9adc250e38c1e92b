/*
 * An activity that hosts the document edit form. It receives a captured image path through its
 * intent, hands it to VisaVerificationPresenter, and acts as that presenter's view and router
 * while started. User input flows from DocumentEditView into the presenter, either as
 * onFieldsFilled when both form fields are set or as onNextClicked with the chosen expiry and
 * category. Presenter calls come back through the view methods, which forward to DocumentEditView
 * or toggle the button, progress and snackbars. Image capture comes from BaseTakeImageActivity,
 * which this class gives a document picker mode and a fixed file name.
 */
package com.telsalia.bigpay.ui.snapdocuments.edit

import analytics.trackEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import base.BaseTakeImageActivity
import navigation.Navigator
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity
import com.telsalia.bigpay.ui.snapdocuments.edit.DocumentEditView.FieldsFilledListener
import analytics.ButtonLabel
import di.ActivityComponent
import vr.ConfirmDialogHelper
import vr.MainDestinations
import views.setVisible
import javax.inject.Inject
import presentation.VisaVerificationPresenter
import toolbar.setupToolbar
import utils.hideKeyboard
import utils.onClick
import utils.showSnackbar

class VisaVerificationActivity : BaseTakeImageActivity(), DocumentsEditViewCallbacks, DocumentsEditRouter, FieldsFilledListener {

    @Inject
    lateinit var presenter: VisaVerificationPresenter

    @Inject
    lateinit var navigator: Navigator

    companion object Launcher {
        /**
         * The path travels under the IMAGE_PATH key that onCreate reads back.
         */
        fun launchWithImage(context: Context, imagePath: String) {
            val intent = Intent(context, VisaVerificationActivity::class.java)
            intent.putExtra("IMAGE_PATH", imagePath)
            context.startActivity(intent)
        }
    }

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_documents_edit)
        setupToolbar(getString(R.string.employment_pass_details), true)
        setupNextButton()
        // A missing extra becomes an empty path; the path reaches the presenter before any view is
        // attached in onStart.
        presenter.setImagePath(intent.getStringExtra("IMAGE_PATH") ?: "")
    }

    override fun onStart() {
        super.onStart()
        // View and router are attached only between onStart and onStop, so the presenter has
        // neither while the activity is stopped.
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun getPickerMode(): CameraPickerActivity.Mode {
        return CameraPickerActivity.Mode.DOCUMENT
    }

    /**
     * The same file name is returned for every capture.
     */
    override fun getImageFileName(): String {
        return "passport_or_nric.jpg"
    }

    override fun getRootView(): View {
        return findViewById<LinearLayout>(R.id.documentsEditRoot)
    }

    override fun showCountyUnavailableAlert() {
        // Confirming the alert opens the home screen; cancelling does nothing here.
        MainDestinations.show(this, MainDestinations.MainDestination.REMITTANCE_COUNTY_UNAVAILABLE_ALERT).setListener(object : ConfirmDialogHelper.ConfirmDialogListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                navigator.openHome(this@VisaVerificationActivity)
            }
        })
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.documentsNextButton).isEnabled = enabled
    }

    override fun onImageCaptured(path: String) {
        presenter.onImageCaptured(path)
    }

    override fun onFieldsFilled() {
        presenter.onFieldsFilled()
    }

    override fun showDocumentPreview(imagePath: String) {
        findViewById<DocumentEditView>(R.id.documentsEditView).showDocumentImage(imagePath)
    }

    /**
     * Opens the next screen first and then finishes this one, so it is removed from the back
     * stack.
     */
    override fun closeScreen() {
        navigator.openNextScreen(this)
        finish()
    }

    override fun getScreenName(): String {
        return "Edit Document Info"
    }

    /**
     * Registers this activity as the fields-filled listener so the form's completion reaches the
     * presenter through onFieldsFilled.
     */
    private fun setupNextButton() {
        findViewById<DocumentEditView>(R.id.documentsEditView).setFieldsFilledListener(this)
        findViewById<Button>(R.id.documentsNextButton).onClick(ButtonLabel.NEXT) {
            trackEvent(R.string.fire_id_instructions_go_next_screen)
            currentFocus.hideKeyboard()
            // Clicks with no picked date or with the placeholder category stop here silently,
            // after the tracking event and keyboard hiding have already run.
            val expiry = findViewById<DocumentEditView>(R.id.documentsEditView).getVisaExpiry() ?: return@onClick
            val category = findViewById<DocumentEditView>(R.id.documentsEditView).getVisaCategory() ?: return@onClick
            presenter.onNextClicked(expiry, category)
        }
    }

    /**
     * Progress and form are shown one at a time: while busy, the scroll form and Next button are
     * hidden.
     */
    override fun showProgress(show: Boolean) {
        findViewById<FrameLayout>(R.id.progressHolder).setVisible(show)
        findViewById<ScrollView>(R.id.documentEditHolder).setVisible(!show)
        findViewById<Button>(R.id.documentsNextButton).setVisible(!show)
    }

    override fun showHolderName(name: String) {
        findViewById<DocumentEditView>(R.id.documentsEditView).setDocumentTitle(name)
    }

    /**
     * Errors appear as a snackbar anchored on the root layout.
     */
    override fun showErrorMessage(error: String) {
        findViewById<LinearLayout>(R.id.documentsEditRoot).showSnackbar(error)

    }

    override fun showImageLoading(show: Boolean) {
        findViewById<DocumentEditView>(R.id.documentsEditView).setImageLoading(show)
    }
}
