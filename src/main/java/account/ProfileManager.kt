package account

import android.content.Context
import com.telsalia.bigpay.model.network.response.CardDeliveryStatus
import messages.MessageType
import javax.inject.Inject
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
