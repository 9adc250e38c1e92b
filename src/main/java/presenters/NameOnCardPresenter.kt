package presenters

import api.ApiErrors
import api.ApiExecutor
import api.SignUpApi
import com.telsalia.bigpay.model.network.exceptions.ErrorCodedProtocolException
import com.telsalia.bigpay.model.network.request.NameOnCard
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardCallbacks
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardRouter
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The name printed on the card. The form starts from the name the user gave; once a name is sent,
 * sign-up shows the card's envelope with the home address (send it there, or elsewhere), while a
 * change made later just returns.
 */
class NameOnCardPresenter @Inject constructor(
    private val api: SignUpApi,
    private val executor: ApiExecutor,
) : BasePresenter<NameOnCardCallbacks, NameOnCardRouter>() {

    private var signUpFlow = true
    private var loaded: SignUpApi.NameOnCardInfo? = null

    /** The name typed so far (upper case, single spaces). */
    var currentName: String = ""
        private set

    fun setUp(isSignUpFlow: Boolean) {
        signUpFlow = isSignUpFlow
    }

    override fun attachView(view: NameOnCardCallbacks) {
        super.attachView(view)
        if (loaded != null) return
        executor.enqueue(api.getNameOnCard()) { result ->
            result.onSuccess { info ->
                loaded = info
                val name = info.nameOnCard ?: info.providedName
                if (currentName.isEmpty() && !name.isNullOrBlank()) this.view?.showProvidedName(name)
                info.shippingAddress?.let { this.view?.showShippingAddress(it) }
            }.onFailure { this.view?.let { it.showError(it.getNetworkErrorMessage()) } }
        }
    }

    fun onNameChanged(name: String) {
        currentName = name
    }

    fun onNameSubmitted(name: String) {
        val screen = view ?: return
        screen.showProgress()
        executor.enqueue(api.setNameOnCard(NameOnCard(name))) { result ->
            val current = view ?: return@enqueue
            current.hideProgress()
            result.onSuccess { info ->
                loaded = info
                if (signUpFlow) {
                    info.shippingAddress?.let { current.showShippingAddress(it) }
                    current.showEnvelope()
                } else {
                    router?.finishWithResult()
                }
            }.onFailure { current.showError(current.getNetworkErrorMessage()) }
        }
    }

    /** The card goes to the home address; sign-up goes on with the referral code. */
    fun onSendToHomeClicked() {
        view?.showProgress()
        executor.enqueue(api.setCardDelivery(mapOf("destination" to DESTINATION_HOME))) { result ->
            val screen = view ?: return@enqueue
            screen.hideProgress()
            result.onSuccess { router?.openReferralCode() }
                .onFailure { error ->
                    // A refusal the server explains (no home address yet) is said in its words.
                    val refusal = (ApiErrors.toProtocolError(error) as? ErrorCodedProtocolException)?.errorModel?.errorMessage
                    screen.showError(refusal?.takeIf { it.isNotBlank() } ?: screen.getNetworkErrorMessage())
                }
        }
    }

    /** The card goes elsewhere: the address form opens. */
    fun onSendElsewhereClicked() {
        router?.openAddress()
    }

    private companion object {
        const val DESTINATION_HOME = "HOME"
    }
}
