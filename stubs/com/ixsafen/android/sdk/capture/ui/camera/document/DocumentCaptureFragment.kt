// Stands in for the Ixsafen capture SDK's document capture screen: the camera is not available here,
// so the host hands each photo in through [camera]; the screen's state comes from its view model
// through the SDK's collectors.
package com.ixsafen.android.sdk.capture.ui.camera.document

import android.Manifest
import android.app.AlertDialog
import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Without a camera, the shutter takes whatever frame the host's camera function returns, and does
 * nothing while that function is unset. The views follow the view model through collectors that
 * start in onStart and are cancelled in onStop. The frame the user confirms goes to
 * onDocumentCaptured.
 */
class DocumentCaptureFragment : Fragment() {
    /** Gives the photo the shutter takes. */
    var camera: (() -> DocumentDetectionFrame)? = null

    /** Receives the photo the user confirmed. */
    var onDocumentCaptured: ((DocumentDetectionFrame) -> Unit)? = null

    internal val viewModel by lazy {
        DocumentCaptureViewModel(requiresBarcode = arguments?.getBoolean(ARG_REQUIRES_BARCODE) ?: false)
    }

    internal lateinit var shutter: Button
    internal lateinit var message: TextView
    internal lateinit var warning: TextView
    internal lateinit var progress: ProgressBar
    internal lateinit var confirm: Button
    internal lateinit var retake: Button
    internal var cameraState = CameraState.CLOSED
        private set

    private var scope: CoroutineScope? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        message = TextView(context)
        warning = TextView(context).apply { visibility = View.GONE }
        progress = ProgressBar(context).apply { visibility = View.GONE }
        shutter = Button(context).apply {
            text = "Take photo"
            visibility = View.GONE
            setOnClickListener { camera?.let { viewModel.onPictureTaken(it()) } }
        }
        confirm = Button(context).apply { text = "Use photo"; visibility = View.GONE }
        retake = Button(context).apply {
            text = "Retake"
            visibility = View.GONE
            setOnClickListener { viewModel.onPictureRejected() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(message, warning, progress, shutter, confirm, retake).forEach(::addView)
        }
    }

    override fun onStart() {
        super.onStart()
        // Flows are updated on the main thread; Unconfined runs each collector right there.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined).also { scope = it }
        scope.launch { collectShouldOpenCaptureScreen() }
        scope.launch { collectCaptureButtonVisibility() }
        scope.launch { collectBinaryUploadWarning() }
        scope.launch { viewModel.cameraState.collect(CameraStateCollector(this@DocumentCaptureFragment)) }
        scope.launch { runObserveLoading() }
        scope.launch { runObserveErrorMessages() }
        scope.launch { runObserveConfirmation() }
        scope.launch { runObserveCaptureErrorDialog() }
        val granted = activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        viewModel.onCameraPermission(granted)
    }

    override fun onStop() {
        scope?.cancel()
        scope = null
        super.onStop()
    }

    override fun onDestroy() {
        viewModel.clear()
        super.onDestroy()
    }

    internal fun changeCameraState(state: CameraState) {
        cameraState = state
    }

    internal fun changeCaptureButtonVisibility(visible: Boolean) {
        shutter.visibility = if (visible) View.VISIBLE else View.GONE
    }

    internal fun handleBinaryUploadWarning(show: Boolean) {
        warning.text = "Your photo will be sent without the on-device check"
        warning.visibility = if (show) View.VISIBLE else View.GONE
    }

    internal fun openCaptureScreen() {
        message.text = "Place your document in the frame"
        viewModel.onCameraOpened()
    }

    internal suspend fun observeLoading() {
        viewModel.loading.collect { progress.visibility = if (it) View.VISIBLE else View.GONE }
    }

    internal suspend fun observeErrorMessages() {
        viewModel.errorMessages.collect { message.text = it }
    }

    internal suspend fun observeConfirmation() {
        viewModel.confirmation.collect { photo ->
            confirm.visibility = if (photo != null) View.VISIBLE else View.GONE
            retake.visibility = confirm.visibility
            confirm.setOnClickListener { photo?.let { onDocumentCaptured?.invoke(it) } }
        }
    }

    internal suspend fun observeCaptureErrorDialog() {
        viewModel.captureErrorDialog.collect { text ->
            AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
        }
    }

    companion object {
        const val ARG_REQUIRES_BARCODE = "requires_barcode"
    }
}
