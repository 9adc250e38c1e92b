package interactors

import api.ApiExecutor
import api.TopUpApi
import com.telsalia.bigpay.model.network.response.TopUpResult
import core.TopUpCallback
import rx.ResultHandler
import javax.inject.Inject

/**
 * Sends a stored top-up callback to the back end again; the back end answers with the top-up's
 * outcome, which goes to [resend]'s onSuccess, or the call fails and the error goes to onError.
 */
class ResendTopUpCallbackInteractor @Inject constructor(
    private val api: TopUpApi,
    private val executor: ApiExecutor,
) {
    fun resend(onSuccess: (TopUpResult) -> Unit, onError: ResultHandler<Throwable>, callback: TopUpCallback) {
        executor.enqueue(api.sendTopUpCallback(callback)) { result ->
            result.onSuccess(onSuccess).onFailure { onError.handle(it) }
        }
    }
}
