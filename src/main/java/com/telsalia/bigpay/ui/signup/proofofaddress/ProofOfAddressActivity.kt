/*
 * Runs the sign-up step where the user adds a proof-of-address image, previews it and submits it.
 * Clicks go to ProofOfAddressPresenter and to Navigator. The presenter answers through
 * ProofOfAddressCallbacks, which switches between the add and loaded layouts, toggles Submit and
 * starts capture. It also answers through ProofOfAddressRouter, which opens the next screen. The
 * presenter is given the image path in onCreate and is attached only between onStart and onStop.
 * The path of a captured image comes back through onActivityResult.
 */
package com.telsalia.bigpay.ui.signup.proofofaddress

import android.content.Context
import android.content.Intent
import android.os.Bundle

import camera.ImageCapture

import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeActivity

import di.ActivityComponent

import analytics.ButtonLabel

import base.BaseActivity

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_proof_of_address.*

import addressproof.ProofOfAddressPresenter

import extensions.loadImage
import extensions.onClick

import toolbar.ToolbarHelper

import navigation.Navigator

import views.setVisible

class ProofOfAddressActivity : BaseActivity(), ProofOfAddressRouter, ProofOfAddressCallbacks {

    @Inject
    lateinit var presenter: ProofOfAddressPresenter

    /**
     * Built on first use, from startImageCapture or onActivityResult, both after onCreate has set
     * the layout that holds cvRootLayout; it uses the same file name, proof_of_address.jpg, as the
     * path handed to the presenter.
     */
    private val imageCapture : ImageCapture by lazy { ImageCapture(this, cvRootLayout, "proof_of_address.jpg") }

    companion object Launcher {
        fun start(sourceActivity: Context) {
            val starter = Intent(sourceActivity, ProofOfAddressActivity::class.java)
            sourceActivity.startActivity(starter)
        }
    }

    override fun getScreenName() = "ProofOfAddress"

    override fun inject(component: ActivityComponent) {
        component.injectProofOfAddressActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_proof_of_address)
        // Set in onCreate, before the presenter is attached in onStart, so the path is known
        // before the presenter first reaches the view.
        presenter.setImagePath("$codeCacheDir/proof_of_address.jpg")
        ToolbarHelper.setupToolbar(this, showBack = true)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the detach calls in onStop, so presenter callbacks and routing reach this
        // screen only while it is started.
        presenter.attachView(this)
        presenter.attachRouter(this)


    }

    override fun onStop() {
        super.onStop()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    private fun setupViews() {

        // Initial state: only the add-document group shows, and Submit stays disabled until
        // enableSubmit is called.
        addDocumentGroup.setVisible(true)
        loadedDocumentGroup.setVisible(false)

        btnSubmit.isEnabled = false
        // Each tap informs the presenter first and then hands this activity to Navigator.
        btnSubmit.onClick(ButtonLabel.SUBMIT) {
            presenter.onSubmitClicked()
            Navigator.onSubmitProofOfAddress(this@ProofOfAddressActivity)
        }
        // All five views, from both the empty and loaded groups, run the same request, so adding
        // and replacing a document share one path.
        addBtnBackground.onClick { requestAddDocument() }
        ivAddButton.onClick { requestAddDocument() }
        tvAddDocument.onClick { requestAddDocument() }
        bgChangeDocument.onClick { requestAddDocument() }
        tvChangeDocument.onClick { requestAddDocument() }

    }

    private fun requestAddDocument() {
        presenter.onAddDocumentClicked()
        Navigator.onAddDocument(this)
    }

    override fun startImageCapture() {
        imageCapture.startCapture()
    }

    /**
     * Shows the loaded group and hides the add group, so only one of them is visible, then loads
     * the image at path into ivLoadedImage.
     */
    override fun showLoadedDocument(path: String) {
        loadedDocumentGroup.setVisible(true)
        addDocumentGroup.setVisible(false)
        ivLoadedImage.loadImage(path)
    }

    override fun showAddDocumentState() {
        loadedDocumentGroup.setVisible(false)
        addDocumentGroup.setVisible(true)
    }

    override fun disableSubmit() {
        btnSubmit.isEnabled = false
    }

    override fun enableSubmit() {
        btnSubmit.isEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results of the image capture flow carry a document path
        if (imageCapture.isCaptureRequest(requestCode)) {
            // When getImagePath returns null, the presenter is not called and the screen keeps its
            // current state.
            imageCapture.getImagePath(requestCode, resultCode, data)?.let { presenter.onImageCaptured(it) }
        }
    }

    override fun openReferralCode() {
        ReferralCodeActivity.start(this)
    }

    override fun openNameOnCard() {
        NameOnCardActivity.start(this)
    }
}
