package linking

import api.AirAsiaApi
import api.ApiErrors
import api.ApiExecutor
import com.telsalia.bigpay.model.network.request.AirAsiaLoginData
import com.telsalia.bigpay.ui.signup.airasialink.LinkAirAsiaViewCallbacks
import com.telsalia.bigpay.ui.signup.airasialink.LinkAirAsiaViewRouter
import mvp.BasePresenter
import navigation.LinkSuccessResult
import javax.inject.Inject

/**
 * Linking the AirAsia account: the e-mail and password go to the server, which links the account;
 * the outcome goes back to the screen that asked (and a success is shown). Without an account,
 * or with a forgotten password, AirAsia's own pages open.
 */
class LinkPresenter @Inject constructor(
    private val api: AirAsiaApi,
    private val executor: ApiExecutor,
) : BasePresenter<LinkAirAsiaViewCallbacks, LinkAirAsiaViewRouter>() {

    fun linkAccount(email: String, password: String) {
        val screen = view ?: return
        screen.showLoadingDialog()
        executor.enqueue(api.linkAccount(AirAsiaLoginData(email.trim(), password))) { result ->
            val current = view ?: return@enqueue
            current.setLoadingVisible(false)
            result.onSuccess { status ->
                val outcome = if (status.isLinked()) LinkSuccessResult.SUCCESS else LinkSuccessResult.FAIL
                current.showLinkResult(outcome)
                if (outcome == LinkSuccessResult.SUCCESS) current.showLinkSuccess()
                else current.showError(current.getServerErrorMessage())
            }.onFailure { error ->
                current.showLinkResult(LinkSuccessResult.FAIL)
                val message = ApiErrors.toProtocolError(error).message
                current.showError(if (error is retrofit2.HttpException && !message.isNullOrEmpty()) message else current.getNetworkErrorMessage())
            }
        }
    }

    fun onSignUp() {
        router?.openAirAsiaSiteLink()
    }

    fun onForgotPassword() {
        router?.openAirAsiaHelp()
    }
}
