package addressproof

import api.ApiExecutor
import api.SignUpApi
import api.VerificationApi
import com.telsalia.bigpay.ui.signup.proofofaddress.ProofOfAddressCallbacks
import com.telsalia.bigpay.ui.signup.proofofaddress.ProofOfAddressRouter
import mvp.BasePresenter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import javax.inject.Inject

/**
 * The proof of address: the user photographs (or picks) a document that shows their home address;
 * it can be sent once there is one, and sign-up goes on to the name on the card (or, when that is
 * chosen already, the referral code).
 */
class ProofOfAddressPresenter @Inject constructor(
    private val api: VerificationApi,
    private val signUpApi: SignUpApi,
    private val executor: ApiExecutor,
) : BasePresenter<ProofOfAddressCallbacks, ProofOfAddressRouter>() {

    /** The picture to send; null until one was taken. */
    private var imagePath: String? = null
    private var defaultPath: String? = null

    /** Where a picture taken earlier would be (one taken before the screen was recreated is shown again). */
    fun setImagePath(path: String) {
        defaultPath = path
    }

    override fun attachView(view: ProofOfAddressCallbacks) {
        super.attachView(view)
        val shown = imagePath ?: defaultPath?.takeIf { File(it).isFile }
        if (shown != null) {
            imagePath = shown
            view.showLoadedDocument(shown)
            view.enableSubmit()
        } else {
            view.showAddDocumentState()
            view.disableSubmit()
        }
    }

    fun onAddDocumentClicked() {
        view?.startImageCapture()
    }

    fun onImageCaptured(path: String) {
        imagePath = path
        view?.showLoadedDocument(path)
        view?.enableSubmit()
    }

    fun onSubmitClicked() {
        val file = imagePath?.let(::File)?.takeIf { it.isFile } ?: return
        val screen = view ?: return
        screen.disableSubmit()
        screen.showProgress()
        val part = MultipartBody.Part.createFormData("document", file.name, file.asRequestBody("image/jpeg".toMediaType()))
        executor.enqueue(api.uploadProofOfAddress(part)) { result ->
            val current = view ?: return@enqueue
            current.hideProgress()
            result.onSuccess { goOn() }
                .onFailure {
                    current.enableSubmit()
                    current.showError(current.getNetworkErrorMessage())
                }
        }
    }

    private fun goOn() {
        executor.enqueue(signUpApi.getNameOnCard()) { result ->
            if (result.getOrNull()?.nameOnCard.isNullOrBlank()) router?.openNameOnCard() else router?.openReferralCode()
        }
    }
}
