/*
 * Hosts the intro screen of the visa document step. It picks texts by the mode passed in the
 * launch intent, and on Next it hands control to the presenter. The presenter answers through the
 * two interfaces this activity implements: openCamera starts a capture and openEditor opens the
 * captured file. Capture results come back through onActivityResult, which passes the image path
 * to the presenter's onImageCaptured.
 */
package com.telsalia.bigpay.ui.snapdocuments.visa.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import camera.ImageCapture
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity
import com.telsalia.bigpay.ui.snapdocuments.edit.VisaVerificationActivity
import di.ActivityComponent
import visaintro.VisaVerificationIntroPresenter
import visaintro.VisaVerificationMode
import base.BaseActivity3
import pv.ButtonBinder
import javax.inject.Inject

/**
 * Activity for Visa Verification flow
 */
class
VisaVerificationIntroActivity : BaseActivity3(),
    VisaVerificationIntroViewCallbacks,
    VisaVerificationIntroRouter {

    @Inject
    lateinit var presenter: VisaVerificationIntroPresenter

    lateinit var imgProvider: ImageCapture

    // Read lazily from the "visa_mode" extra written by start, on first access in setupViews. A
    // missing extra throws at the !!, and a name that matches no constant makes valueOf throw.
    private val mode: VisaVerificationMode by lazy {
        VisaVerificationMode.valueOf(intent.getStringExtra("visa_mode")!!)
    }

    override fun getScreenName(): String = "Visa Verification Intro"

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    companion object {
        /**
         * Helper method to start VisaVerificationIntroActivity
         * 
         * @param context Context to start activity
         */
        fun start(context: Context, mode: VisaVerificationMode) {
            val intent = Intent(context, VisaVerificationIntroActivity::class.java)
            // Stores the enum name so that the lazy mode property can rebuild it with valueOf.
            intent.putExtra("visa_mode", mode.name)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visa_verification_intro)
        setupViews()

        // Must run after setContentView, because findViewById finds nothing before the layout is
        // inflated. The captured file is named visa.jpg.
        imgProvider = ImageCapture(this, findViewById<ConstraintLayout>(R.id.visaVerification), "visa.jpg")
        imgProvider.pickerMode = CameraPickerActivity.Mode.DOCUMENT

    }

    private fun setupViews() {
        when (mode) {
            VisaVerificationMode.SINGLE_STEP -> {
                findViewById<TextView>(R.id.tvVisaVerificationMessage).visibility = View.GONE
                findViewById<TextView>(R.id.tvVisaVerificationTitle).text = getString(R.string.visa_verification_message)
                findViewById<ImageView>(R.id.ivVisaVerificationImage).setImageResource(R.drawable.ic_none_malai_passport)
                findViewById<Button>(R.id.btnNext).text = getString(R.string.next_text)



            }
            // LAST_STEP differs from SINGLE_STEP by showing the message view and using the
            // last-step title. Any other mode keeps the layout's own texts.
            VisaVerificationMode.LAST_STEP -> {
                findViewById<TextView>(R.id.tvVisaVerificationMessage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvVisaVerificationMessage).text = getString(R.string.visa_verification_message)
                findViewById<TextView>(R.id.tvVisaVerificationTitle).text = getString(R.string.last_step_title)
                findViewById<ImageView>(R.id.ivVisaVerificationImage).setImageResource(R.drawable.ic_none_malai_passport)
                findViewById<Button>(R.id.btnNext).text = getString(R.string.next_text)

            }
            else -> {
            }
        }

        val btnBack = findViewById<ImageView>(R.id.btnBack)
        ButtonBinder.bind(btnBack) {
            finish()
        }

        val btnNext = findViewById<Button>(R.id.btnNext)
        ButtonBinder.bind(btnNext) {
            presenter.onNextClicked()
        }
    }

    // The view and router are attached only from onResume to onPause, so onActivityResult attaches
    // them again itself.
    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.detachView(this)
        presenter.detachRouter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (imgProvider.isOwnRequest(requestCode)) {
            if (imgProvider.isImageRequest(requestCode)) {
                // onActivityResult runs before onResume, and onPause has detached the presenter.
                // Re-attaching here gives the presenter a view and router while it handles the
                // image.
                presenter.attachView(this)
                presenter.attachRouter(this)
                val imgPath = imgProvider.getImagePath(requestCode, resultCode, data)
                presenter.onImageCaptured(imgPath)
            }
        } else {

            // Request codes that the image capture does not own go to the base activity. Owned
            // codes that are not image requests are dropped here.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun openCamera() {
        imgProvider.startCapture()
    }

    override fun openEditor(imagePath: String) {
        VisaVerificationActivity.launchWithImage(
            this,
            imagePath
        )

    }

}
