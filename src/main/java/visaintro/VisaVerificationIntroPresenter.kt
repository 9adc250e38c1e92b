package visaintro

import com.telsalia.bigpay.ui.snapdocuments.visa.intro.VisaVerificationIntroRouter
import com.telsalia.bigpay.ui.snapdocuments.visa.intro.VisaVerificationIntroViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The visa's intro: "next" opens the camera (or the gallery); a picture taken opens the visa's
 * editor with it, and a cancelled one leaves the user on the intro to try again.
 */
class VisaVerificationIntroPresenter @Inject constructor() :
    BasePresenter<VisaVerificationIntroViewCallbacks, VisaVerificationIntroRouter>() {

    fun onNextClicked() {
        view?.openCamera()
    }

    /** The picture's path; null when none was taken. */
    fun onImageCaptured(imagePath: String?) {
        if (imagePath.isNullOrBlank()) return
        router?.openEditor(imagePath)
    }
}
