package waitinglist

import api.ApiExecutor
import api.SignUpApi
import com.telsalia.bigpay.model.network.request.WaitListRequest
import com.telsalia.bigpay.model.network.response.WaitListEntry
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The wait list of a region where sign-up is closed: joining it sends the request to the server
 * and tells every screen listening how it went. The phones that joined are remembered.
 */
@Singleton
class WaitListRepository @Inject constructor(
    private val api: SignUpApi,
    private val executor: ApiExecutor,
) {

    private val listeners = LinkedHashSet<(Result<WaitListEntry>) -> Unit>()
    private val joined = HashSet<String>()

    fun hasJoined(phoneNumber: String): Boolean = phoneNumber in joined

    fun join(request: WaitListRequest) {
        executor.enqueue(api.joinWaitList(request)) { result ->
            if (result.isSuccess) joined.add(request.phoneNumber)
            listeners.toList().forEach { it(result) }
        }
    }

    fun addListener(listener: (Result<WaitListEntry>) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (Result<WaitListEntry>) -> Unit) {
        listeners.remove(listener)
    }
}
