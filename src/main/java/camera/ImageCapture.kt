package camera

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity
import java.io.File
import java.io.IOException

/**
 * Gets a picture for a screen: from the in-app camera ([CameraPickerActivity], in [pickerMode]) or
 * from the phone's gallery, as the user picks in a menu over [anchor]. Either way the picture ends
 * up in [fileName] in the app's code cache, whose path the screen gets back from its result.
 */
class ImageCapture(
    private val activity: Activity,
    private val anchor: View,
    private val fileName: String,
) {

    /** What the camera is set up for. */
    var pickerMode: CameraPickerActivity.Mode = CameraPickerActivity.Mode.DEFAULT

    /** The open camera-or-gallery menu, if any. */
    private var popup: PopupMenu? = null

    /** Where the picture is kept. */
    val targetFile: File get() = File(activity.codeCacheDir, fileName)

    /** Offers the camera and the gallery. */
    fun startCapture() {
        popup = PopupMenu(activity, anchor).apply {
            menu.add(0, REQUEST_CAMERA, 0, R.string.image_capture_camera)
            menu.add(0, REQUEST_GALLERY, 1, R.string.image_capture_gallery)
            setOnMenuItemClickListener { item ->
                if (item.itemId == REQUEST_CAMERA) openCamera() else openGallery()
                true
            }
            show()
        }
    }

    fun openCamera() {
        CameraPickerActivity.startForResult(activity, targetFile.absolutePath, pickerMode, REQUEST_CAMERA)
    }

    fun openGallery() {
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(pick, REQUEST_GALLERY)
    }

    /** Closes the camera-or-gallery menu if it is open. */
    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    /** Whether the result with [requestCode] answers one of this helper's requests. */
    fun isOwnRequest(requestCode: Int): Boolean = requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY

    /** Whether the result carries a picture (both of this helper's requests do). */
    fun isImageRequest(requestCode: Int): Boolean = isOwnRequest(requestCode)

    fun isCaptureRequest(requestCode: Int): Boolean = isOwnRequest(requestCode)

    /**
     * The path of the picture the result brought: the camera's file, or the gallery's picture
     * copied there; null when the user cancelled or the picture could not be read.
     */
    fun getImagePath(requestCode: Int, resultCode: Int, data: Intent?): String? {
        if (resultCode != Activity.RESULT_OK) return null
        return when (requestCode) {
            REQUEST_CAMERA -> targetFile.takeIf { it.isFile }?.absolutePath
            REQUEST_GALLERY -> copyFromGallery(data)
            else -> null
        }
    }

    private fun copyFromGallery(data: Intent?): String? {
        val uri = data?.data ?: return null
        return try {
            val input = activity.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> targetFile.outputStream().use { source.copyTo(it) } }
            targetFile.absolutePath
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /** [pickerMode], under the name the receipt screen uses. */
    var pickerType: CameraPickerActivity.Mode
        get() = pickerMode
        set(value) { pickerMode = value }

    /** Whether the result with [requestCode] answers one of this helper's requests (as [isOwnRequest]). */
    fun handlesRequestCode(requestCode: Int): Boolean = isOwnRequest(requestCode)

    /** Offers the camera and the gallery (as [startCapture]). */
    fun pickPicture() = startCapture()

    /** The picture the result brought, as an image source; null when there is none. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): a5.ImageSource? =
        getImagePath(requestCode, resultCode, data)?.let { a5.ImageSource.of(File(it)) }

    /** The camera permission's answer: granted opens the camera again; this helper asks for nothing else. */
    fun handlePermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA && grantResults.isNotEmpty() &&
            grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED }) openCamera()
    }

    companion object {
        const val REQUEST_CAMERA = 7301
        const val REQUEST_GALLERY = 7302
    }
}
