/*
 * Inflates the camera picker layout and gathers its camera, focus, frame, document and preview
 * views and its capture, close, switch and confirm buttons into one holder that only inflate can
 * build.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.bigpay.R
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

/** View binding of `camera_picker`. */
class CameraPickerBinding private constructor(
    val root: View,
    val cameraPickerCameraView: CameraView,
    val focusView: FocusView,
    val frameGroup: View,
    val frameImage: ImageView,
    val instructionText: TextView,
    val documentGroup: View,
    val cameraPickerTakePictureButton: ImageButton,
    val cameraPickerClose: ImageButton,
    val cameraPickerSwitchCamera: ImageButton,
    val previewGroup: View,
    val previewImage: ImageView,
    val cameraPreviewOkButton: View,
    val cameraPreviewCancelButton: View,
) {

    companion object {
        fun inflate(inflater: LayoutInflater): CameraPickerBinding {
            // No parent and attachToRoot false, so the returned root is the layout's top view,
            // unattached, and the caller attaches it.
            val root = inflater.inflate(R.layout.camera_picker, null, false)
            // Each lookup's view type is inferred from the constructor parameter in the same
            // position, so the ids must stay in parameter order; swapping two would make the cast
            // fail while inflating.
            return CameraPickerBinding(
                root,
                root.findViewById(R.id.cameraPickerCameraView),
                root.findViewById(R.id.focusView),
                root.findViewById(R.id.frameGroup),
                root.findViewById(R.id.frameImage),
                root.findViewById(R.id.instructionText),
                root.findViewById(R.id.documentGroup),
                root.findViewById(R.id.cameraPickerTakePictureButton),
                root.findViewById(R.id.cameraPickerClose),
                root.findViewById(R.id.cameraPickerSwitchCamera),
                root.findViewById(R.id.previewGroup),
                root.findViewById(R.id.previewImage),
                root.findViewById(R.id.cameraPreviewOkButton),
                root.findViewById(R.id.cameraPreviewCancelButton),
            )
        }
    }
}
