/*
 * Full-screen camera screen that captures one photo and returns a success or cancel result to the
 * activity that started it. It reads a target path and a mode from its intent and stores them in
 * the injected presenter. The presenter is attached in onStart and detached in onStop. Through the
 * view and router interfaces, the presenter drives camera setup, preview start and stop, the frame
 * overlays, capture and finishing. A capture decodes a bitmap sized for the preview, shows it,
 * then saves the full photo to the target path and has the media scanner index it.
 */
package com.telsalia.bigpay.ui.camera.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import camera.CameraPickerPresenter
import camera.CameraSetup
import com.telsalia.bigpay.R
import databinding.CameraPickerBinding
import di.ActivityComponent
import extensions.setClickListener
import io.fotoapparat.Fotoapparat
import io.fotoapparat.log.logcat
import io.fotoapparat.parameter.Resolution
import java.io.File
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import base.BaseActivity2
import logging.Logger2
import media.MediaScanner

class CameraPickerActivity : BaseActivity2(), CameraPickerView, CameraPickerRouter {

	companion object {
		/**
		 * The mode travels as its enum name so onCreate can rebuild it with Mode.valueOf.
		 */
		fun createIntent(context: Context, targetPath: String, mode: Mode): Intent {
			return Intent(context, CameraPickerActivity::class.java).apply {
				putExtra("MODE", mode.name)
				putExtra("TARGET_PATH", targetPath)
			}
		}

		fun startForResult(activity: Activity, targetPath: String, mode: Mode, requestCode: Int) {
			val intent = createIntent(activity, targetPath, mode)
			activity.startActivityForResult(intent, requestCode)
		}
	}

	@Inject
	lateinit var presenter: CameraPickerPresenter

	/**
	 * The mode name goes through the intent, and getScreenName picks its title from it.
	 */
	enum class Mode {
		SELFIE,
		DOCUMENT,
		RECEIPT,
		CHANGE_PROFILE_PICTURE,
		DEFAULT
	}

	/**
	 * Stays null until setupCamera runs; until then startPreview, stopPreview and takePicture do
	 * nothing.
	 */
	private var fotoapparat: Fotoapparat? = null
	private lateinit var binding: CameraPickerBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = CameraPickerBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// A missing path becomes an empty string, but a missing or unknown MODE extra throws here.
		presenter.targetPath = intent.getStringExtra("TARGET_PATH").orEmpty()
		presenter.mode = Mode.valueOf(intent.getStringExtra("MODE")!!)

		setUpButtons()
	}

	override fun onStart() {
		super.onStart()
		window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				or View.SYSTEM_UI_FLAG_FULLSCREEN)

		// Attaching in onStart and detaching in onStop ties the presenter's work to the visible
		// lifetime.
		presenter.attachView(this)
		presenter.attachCamera(this)
	}

	override fun onStop() {
		super.onStop()
		presenter.detachView(this)
		presenter.detachCamera(this)
	}

	override fun getScreenName(): String? {
		// This when is exhaustive, so every new Mode constant needs its own title here.
		return when (presenter.mode) {
			Mode.SELFIE -> "Take Selfie"
			Mode.DOCUMENT -> "Snap NRIC or Passport"
			Mode.RECEIPT -> "Add Receipt"
			Mode.CHANGE_PROFILE_PICTURE -> "Change Profile Picture"
			Mode.DEFAULT -> "Take Picture"
		}
	}

	private fun setUpButtons() {
		binding.cameraPickerTakePictureButton.setClickListener { presenter.onTakePictureClicked() }
		binding.cameraPickerClose.setClickListener { presenter.onCloseClicked() }
		binding.cameraPickerSwitchCamera.setClickListener { presenter.onSwitchCameraClicked() }
		binding.cameraPreviewOkButton.setClickListener { presenter.onPreviewOkClicked() }
		binding.cameraPreviewCancelButton.setClickListener { presenter.onPreviewCancelClicked() }
	}

	override fun inject(component: ActivityComponent) {
		component.inject(this)
	}

	/**
	 * The first call builds Fotoapparat bound to the preview and focus views; later calls switch
	 * the existing instance's lens and configuration instead of binding a second one to the same
	 * view.
	 */
	override fun setupCamera(camera: CameraSetup) {
		if (fotoapparat == null) {
			fotoapparat = Fotoapparat(
					context = this,
					view = binding.cameraPickerCameraView,
					focusView = binding.focusView,
					lensPosition = camera.getLensSelector(),
					cameraConfiguration = camera.getConfiguration(),
					cameraErrorCallback = {
						Logger2.d("Camera error: $it")
					},
					logger = logcat()
			)
		} else {
			fotoapparat!!.switchTo(camera.getLensSelector(), camera.getConfiguration())
		}
	}

	override fun showDocumentFrame() {
		binding.frameGroup.visibility = View.VISIBLE
		binding.frameImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.document_frame))
		binding.instructionText.text = getString(R.string.message_employment_pass_photo_page)
		// The document layout hides the switch-camera button, so it is shot with whatever lens is
		// already set up.
		binding.cameraPickerSwitchCamera.visibility = View.GONE
		binding.instructionText.textSize = 24f
		binding.documentGroup.visibility = View.VISIBLE
	}

	override fun showFaceFrame() {
		binding.frameGroup.visibility = View.VISIBLE
		binding.frameImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.face_line))
		binding.instructionText.text = getString(R.string.message_position_your_face_in_the_frame)
	}

	override fun startPreview() {
		fotoapparat?.start()
	}

	override fun stopPreview() {
		fotoapparat?.stop()
	}

	override fun setPreviewVisible(visible: Boolean) {
		binding.previewGroup.visibility = if (visible) View.VISIBLE else View.GONE
		// Clearing the drawable drops the reference to the previous preview bitmap.
		if (!visible) binding.previewImage.setImageDrawable(null)
	}

	override fun takePicture(targetPath: String) {
		// Returns without notifying the presenter when no camera has been set up.
		val photoResult = fotoapparat?.takePicture() ?: return
		val file = File(targetPath)
		// Removes any earlier file at the path before the new photo is written there.
		file.delete()

		// The sizes are read now so the async resize callback sees the current layout.
		val previewHeight = binding.previewImage.height
		val previewWidth = binding.previewImage.width

		// Keep the original size when it already fits the preview in either orientation,
		// otherwise shrink it to the preview size, oriented like the photo
		photoResult.toBitmap { origRes ->
			if ((origRes.width < previewWidth && origRes.height < previewHeight) ||
					(origRes.height < previewWidth && origRes.width < previewHeight)) origRes
			else {
				// Example: with a 1080x1920 preview, a 4000x3000 photo fails both fit checks and
				// is landscape, so it is resized to 1920x1080. An 800x600 photo fits and keeps its
				// size.
				val isLandscape = origRes.width > origRes.height
				val bigDim = max(previewHeight, previewWidth)
				val smallDim = min(previewHeight, previewWidth)
				if (isLandscape) Resolution(bigDim, smallDim) else Resolution(smallDim, bigDim)
			}
		}.whenAvailable { photo ->

			if (photo == null) runOnUiThread { presenter.onPreviewFailed() }
			else {

				binding.previewImage.setImageBitmap(photo.bitmap)
				val rotationInDegrees = photo.rotationDegrees
				// Rotating the view by the negative of rotationDegrees displays the photo upright.
				binding.previewImage.rotation = -rotationInDegrees.toFloat()

				// A rotated bitmap has its sides swapped, so scale it up to fill the preview
				val imageScale = when (rotationInDegrees) {
					// Example: with a 1080x1920 preview and a rotation of 90, the scale is 1920 /
					// 1080, about 1.78.
					90, 270 -> max(previewHeight, previewWidth).toFloat() / min(previewHeight, previewWidth)
					else -> 1f
				}
				binding.previewImage.scaleX = imageScale
				binding.previewImage.scaleY = imageScale

				// The preview is reported ready before the save finishes, and the media scan waits
				// for saveToFile.
				runOnUiThread { presenter.onPreviewReady() }
				photoResult.saveToFile(file).whenAvailable {
					MediaScanner.scanFile(this, file.absolutePath)
				}
			}
		}

		// This runs right after capture starts, before the bitmap or file is available.
		presenter.onPictureTaken()
	}

	override fun onBackPressed() {
		// Back counts as a cancel for the caller.
		setResult(Activity.RESULT_CANCELED)
		super.onBackPressed()
	}

	override fun finishWithResult(success: Boolean) {
		// The caller receives RESULT_OK only when success is true, and finish follows immediately.
		setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
		finish()
	}
}
