package bw

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity
import mainscreen.ActivityResultListener
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a picture for [handler]: the camera picker screen ([pickerMode]) takes or picks it into the
 * cache file [fileName]; the picked picture is then processed (scaled to at most [MAX_SIDE] pixels
 * a side, saved as JPEG) and the processed file handed to [handler] as the result of the process
 * request. Request codes tell the two steps apart.
 */
class ImageCapture(
    private val activity: FragmentActivity,
    private val handler: ActivityResultListener,
    private val fileName: String,
) {

    var pickerMode: CameraPickerActivity.Mode = CameraPickerActivity.Mode.DEFAULT

    private val pickedFile: File get() = File(activity.cacheDir, fileName)

    private val processedFile: File get() = File(activity.cacheDir, "processed_$fileName")

    /** Opens the camera picker. */
    fun showPicker() {
        CameraPickerActivity.startForResult(activity, pickedFile.absolutePath, pickerMode, PICK_REQUEST)
    }

    fun handlesRequest(requestCode: Int): Boolean = isPickRequest(requestCode) || isProcessedRequest(requestCode)

    fun isPickRequest(requestCode: Int): Boolean = requestCode == PICK_REQUEST

    fun isProcessedRequest(requestCode: Int): Boolean = requestCode == PROCESS_REQUEST

    /** The picked picture's file, when the picker returned one. */
    fun getPickedImagePath(requestCode: Int, resultCode: Int, data: Intent?): String? =
        pickedFile.absolutePath.takeIf { isPickRequest(requestCode) && resultCode == Activity.RESULT_OK && pickedFile.exists() }

    /** The processed picture's file, when processing succeeded. */
    fun getProcessedImagePath(requestCode: Int, resultCode: Int, data: Intent?): String? =
        data?.getStringExtra(EXTRA_PATH).takeIf { isProcessedRequest(requestCode) && resultCode == Activity.RESULT_OK }

    /** Processes the picture at [path] and hands the outcome to the handler as the process request's result. */
    fun processPickedImage(path: String) {
        val processed = runCatching { process(path) }.getOrNull()
        val result = if (processed != null) Activity.RESULT_OK else Activity.RESULT_CANCELED
        handler.handleActivityResult(PROCESS_REQUEST, result, processed?.let { Intent().putExtra(EXTRA_PATH, it.absolutePath) })
    }

    private fun process(path: String): File? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        } else {
            bitmap
        }
        FileOutputStream(processedFile).use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return processedFile
    }

    companion object {
        const val PICK_REQUEST = sv.Navigator.PROFILE_PICTURE_REQUEST
        const val PROCESS_REQUEST = 0x4102
        const val MAX_SIDE = 512
        private const val EXTRA_PATH = "image_path"
    }
}
