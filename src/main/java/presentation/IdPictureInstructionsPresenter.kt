package presentation

import android.content.Context
import api.ApiExecutor
import api.VerificationApi
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.ui.options.FaceCaptureVariant
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.telsalia.bigpay.model.network.request.IxsafenGetToken
import com.telsalia.bigpay.ui.snapdocuments.intro.IdPictureInstructionsRouter
import com.telsalia.bigpay.ui.snapdocuments.intro.IdPictureInstructionsView
import config.CurrencyConfig
import kyc.OnfidoConfigBuilder
import mvp.BasePresenter
import navigation.SignUpSource
import javax.inject.Inject

/**
 * The ID pictures: the screen says which documents the user may photograph (by region and
 * nationality); the chosen one starts the capture SDK with a token from the server, the document
 * then a video selfie. Once the captures are uploaded, the server's check starts and the status
 * screen follows.
 */
class IdPictureInstructionsPresenter @Inject constructor(
    private val api: VerificationApi,
    private val executor: ApiExecutor,
    private val context: Context,
) : BasePresenter<IdPictureInstructionsView, IdPictureInstructionsRouter>() {

    private var source: SignUpSource = SignUpSource.SIGN_UP
    private var documents: IcPassport? = null

    fun initialize(source: SignUpSource) {
        this.source = source
    }

    override fun attachView(view: IdPictureInstructionsView) {
        super.attachView(view)
        documents?.let { return view.showDocumentInstructions(it) }
        view.showLoading(true)
        executor.enqueue(api.getVerification()) { result ->
            val screen = this.view ?: return@enqueue
            screen.showLoading(false)
            result.onSuccess { state ->
                val shown = documentsFor(CurrencyConfig.country(), state.nationality)
                documents = shown
                screen.showDocumentInstructions(shown)
            }.onFailure { screen.showApiError() }
        }
    }

    /** Singapore asks for the NRIC; in Malaysia a citizen may use the MyKad or a passport, a foreigner the passport. */
    private fun documentsFor(region: String, nationality: String?): IcPassport = when {
        region.equals("SG", ignoreCase = true) -> IcPassport.DOCUMENTS_SINGAPORE
        nationality == null || nationality.equals("MY", ignoreCase = true) -> IcPassport.DOCUMENTS_MALASIAN
        else -> IcPassport.DOCUMENTS_NON_MALASIAN
    }

    fun onScanIcClicked() {
        val country = if (documents == IcPassport.DOCUMENTS_SINGAPORE) CountryCode.SG else CountryCode.MY
        startCapture(DocumentCaptureStepBuilder.forNationalIdentity().withCountry(country).build())
    }

    fun onScanPassportClicked() {
        startCapture(DocumentCaptureStepBuilder.forPassport().build())
    }

    private fun startCapture(documentStep: FlowStep) {
        view?.showLoading(true)
        executor.enqueue(api.getSdkToken(IxsafenGetToken(PLATFORM))) { result ->
            view?.showLoading(false)
            result.onSuccess { token ->
                val config = try {
                    OnfidoConfigBuilder(context).createConfig(
                        token.token,
                        arrayOf(documentStep, FlowStep.CaptureFace(FaceCaptureVariant.VIDEO, true)),
                    )
                } catch (e: IllegalArgumentException) {
                    view?.showGenericError()
                    return@enqueue
                }
                router?.startIxsafenFlow(config)
            }.onFailure { view?.showApiError() }
        }
    }

    /** The captures are uploaded: the server's check starts, and its status is shown. */
    fun onIxsafenSuccess() {
        view?.showLoading(true)
        executor.enqueue(api.startCheck(mapOf("source" to source.name))) { result ->
            view?.showLoading(false)
            result.onSuccess { router?.openDocumentsStatus() }
                .onFailure { view?.showApiError() }
        }
    }

    fun onIxsafenError(error: IxsafenException) {
        view?.showGenericError()
    }

    /** The user left the capture: they may start again; a re-verification they left goes back. */
    fun onIxsafenExit(exitCode: ExitCode) {
        view?.showLoading(false)
        if (source == SignUpSource.REVERIFICATION && exitCode == ExitCode.USER_LEFT_ACTIVITY) router?.navigateBack()
    }

    private companion object {
        const val PLATFORM = "android"
    }
}
