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
