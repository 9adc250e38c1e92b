package po

import account.ProfileManager
import android.app.Activity
import api.ApiExecutor
import api.ProfileApi
import profile.ProfileData
import retrofit2.Call
import javax.inject.Inject

/**
 * The presenter of the card-activated screens (set the PIN, and the success screen). Activating
 * the card changes the customer's profile (they are no longer a new cardholder once a card is
 * active), so while a screen shows, the profile is loaded again and kept for the screens that
 * follow; leaving the screen stops the load.
 */
class CardActivatedPresenter @Inject constructor(
    private val api: ProfileApi,
    private val executor: ApiExecutor,
    private val profileManager: ProfileManager,
) {

    private var loading: Call<ProfileData>? = null

    fun attachView(screen: Activity) {
        if (loading != null || screen.isFinishing) return
        val call = api.getProfile()
        loading = call
        executor.enqueue(call) { result ->
            if (loading === call) loading = null
            result.onSuccess { profileManager.setProfileData(it) }
        }
    }

    fun detachView(screen: Activity) {
        loading?.cancel()
        loading = null
    }
}
