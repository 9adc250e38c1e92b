package camera

import com.telsalia.bigpay.ui.camera.picker.CameraPickerActivity
import com.telsalia.bigpay.ui.camera.picker.CameraPickerRouter
import com.telsalia.bigpay.ui.camera.picker.CameraPickerView
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The in-app camera: a frame fit for what is photographed (a document page or a face), the camera
 * that suits it (front for a selfie), then a preview of the picture taken, which the user keeps
 * (the picture stays at [targetPath]) or takes again.
 */
class CameraPickerPresenter @Inject constructor() : BasePresenter<CameraPickerView, CameraPickerRouter>() {

    /** Where the picture is written. */
    var targetPath: String = ""

    var mode: CameraPickerActivity.Mode = CameraPickerActivity.Mode.DEFAULT
        set(value) {
            field = value
            setup = CameraSetup(useFrontCamera = value == CameraPickerActivity.Mode.SELFIE)
        }

    private var setup = CameraSetup(useFrontCamera = false)
    private var previewShown = false
    private var taking = false

    override fun attachView(view: CameraPickerView) {
        super.attachView(view)
        when (mode) {
            CameraPickerActivity.Mode.DOCUMENT -> view.showDocumentFrame()
            CameraPickerActivity.Mode.SELFIE -> view.showFaceFrame()
            else -> Unit
        }
        view.setPreviewVisible(previewShown)
    }

    /** The screen is visible: the camera opens and previews (unless a picture is being looked at). */
    fun attachCamera(router: CameraPickerRouter) {
        attachRouter(router)
        view?.setupCamera(setup)
        if (!previewShown) view?.startPreview()
    }

    fun detachCamera(router: CameraPickerRouter) {
        view?.stopPreview()
        detachRouter(router)
    }

    fun onTakePictureClicked() {
        if (taking || previewShown) return
        taking = true
        view?.takePicture(targetPath)
    }

    /** The picture is taken: the camera stops while it is looked at. */
    fun onPictureTaken() {
        taking = false
        view?.stopPreview()
    }

    fun onPreviewReady() {
        previewShown = true
        view?.setPreviewVisible(true)
    }

    /** The picture could not be made: the camera previews again. */
    fun onPreviewFailed() {
        taking = false
        previewShown = false
        view?.setPreviewVisible(false)
        view?.startPreview()
    }

    fun onPreviewOkClicked() {
        router?.finishWithResult(true)
    }

    fun onPreviewCancelClicked() {
        previewShown = false
        view?.setPreviewVisible(false)
        view?.startPreview()
    }

    fun onCloseClicked() {
        router?.finishWithResult(false)
    }

    fun onSwitchCameraClicked() {
        setup = setup.switched()
        view?.setupCamera(setup)
    }
}
