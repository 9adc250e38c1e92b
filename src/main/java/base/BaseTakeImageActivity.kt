package base

import android.content.Intent
import android.view.View
import camera.ImageCapture
import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity

/**
 * A screen that takes a picture (from the in-app camera in [getPickerMode], or the gallery) into
 * [getImageFileName], offered in a menu over [getRootView]; the picture's path comes to
 * [onImageCaptured].
 */
abstract class BaseTakeImageActivity : BaseActivity() {

    abstract fun getPickerMode(): CameraPickerActivity.Mode

    abstract fun getImageFileName(): String

    abstract fun getRootView(): View

    /** A picture was taken (or picked): its file's path. */
    abstract fun onImageCaptured(path: String)

    private val imageCapture by lazy {
        ImageCapture(this, getRootView(), getImageFileName()).apply { pickerMode = getPickerMode() }
    }

    /** Offers the camera and the gallery. */
    fun takeImage() = imageCapture.startCapture()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (imageCapture.isOwnRequest(requestCode)) {
            imageCapture.getImagePath(requestCode, resultCode, data)?.let { onImageCaptured(it) }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
