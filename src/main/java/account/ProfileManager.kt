package account

import android.content.Context
import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import messages.MessageType
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import javax.inject.Singleton

/**
 * What the app knows of the user's profile between server loads: the state of the card's
 * delivery, and the money-movement pushes that arrived (so the screens know the balance and
 * transactions are stale until they [consumeRecordedMessageTypes]).
 */
@Singleton
class ProfileManager @Inject constructor(context: Context) {

    private val prefs = context.getSharedPreferences("profile_manager", Context.MODE_PRIVATE)
    private val recorded = LinkedHashSet<MessageType>()

    val cardDeliveryStatus: CardDeliveryStatus?
        get() = CardDeliveryStatus.valueByName(prefs.getString(KEY_DELIVERY, null))

    fun setCardDeliveryStatus(status: CardDeliveryStatus) = prefs.edit().putString(KEY_DELIVERY, status.name).apply()

    @Synchronized
    fun recordMessageType(type: MessageType) {
        recorded.add(type)
    }

    /** The kinds of push recorded since the last call, in arrival order; they are cleared. */
    @Synchronized
    fun consumeRecordedMessageTypes(): List<MessageType> = recorded.toList().also { recorded.clear() }

    @Volatile
    private var profileData: profile.ProfileData? = null

    /** The customer's profile as last loaded from the server; null before the first load. */
    fun getProfileData(): profile.ProfileData? = profileData

    /** The customer's profile as last loaded, as [getProfileData]. */
    fun currentProfile(): profile.ProfileData? = profileData

    /** Keeps the profile the server just sent. */
    fun setProfileData(profile: profile.ProfileData?) {
        profileData = profile
    }

    /** True until the customer has held an activated card; unknown (no profile) counts as new. */
    fun isNewCardholder(): Boolean = profileData?.isNewCardholder ?: true

    /** The customer signed up with a referral code. */
    fun hasUsedReferral(): Boolean = profileData?.hasUsedReferral ?: false

    private val profileListeners = java.util.concurrent.CopyOnWriteArrayList<(profile.ProfileData?) -> Unit>()
    private val uploadListeners = java.util.concurrent.CopyOnWriteArrayList<(nm.AvatarUploadState) -> Unit>()

    /** The profile as last loaded (the property form of [currentProfile]). */
    val currentProfile: profile.ProfileData? get() = profileData

    /** Keeps the profile the server just sent and tells the profile's subscribers. */
    fun updateProfile(profile: profile.ProfileData?) {
        setProfileData(profile)
        profileListeners.forEach { it(profile) }
    }

    /** [listener] hears each profile that [updateProfile] keeps, until it unsubscribes. */
    fun subscribeToProfile(listener: (profile.ProfileData?) -> Unit): n20.SubscriptionHandle {
        profileListeners.add(listener)
        return n20.SubscriptionHandle { profileListeners.remove(listener) }
    }

    /** [listener] hears how each profile picture upload stands, until it unsubscribes. */
    fun subscribeToPictureUpload(listener: (nm.AvatarUploadState) -> Unit): n20.SubscriptionHandle {
        uploadListeners.add(listener)
        return n20.SubscriptionHandle { uploadListeners.remove(listener) }
    }

    /** Uploads the picture at [path] (JPEG) as the new profile picture; the subscribers hear how it goes and get the updated profile. */
    fun uploadAvatar(path: String) {
        uploadListeners.forEach { it(nm.AvatarUploadState.Uploading) }
        val component = com.telsalia.bigpay.app.BigPayApp.component(appContext)
        val picture = java.io.File(path).asRequestBody("image/jpeg".toMediaTypeOrNull())
        component.get(api.ApiExecutor::class.java).enqueue(component.get(api.ProfileSettingsApi::class.java).uploadAvatar(picture)) { result ->
            result.onSuccess { updated ->
                updateProfile(updated)
                uploadListeners.forEach { it(nm.AvatarUploadState.Success) }
            }.onFailure { error ->
                uploadListeners.forEach { it(nm.AvatarUploadState.Failure(error)) }
            }
        }
    }

    private val appContext: Context = context.applicationContext

    companion object {
        private const val KEY_DELIVERY = "card_delivery_status"

        /** Puts [phoneNumber]'s owner on the wait list of their closed region; the screens listening hear how it went. */
        @JvmStatic
        fun requestWaitList(context: Context, name: String, phoneNumber: String, email: String) {
            com.telsalia.bigpay.app.BigPayApp.component(context).get(waitinglist.WaitListRepository::class.java)
                .join(com.telsalia.bigpay.model.network.request.WaitListRequest(phoneNumber, name, email))
        }
    }
}
