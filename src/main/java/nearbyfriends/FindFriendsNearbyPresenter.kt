package nearbyfriends

import account.ProfileManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import bo.Friend
import bo.FriendItem
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.messages.Message
import com.google.android.gms.nearby.messages.MessageListener
import com.google.android.gms.nearby.messages.MessagesClient
import com.google.gson.Gson
import com.telsalia.bigpay.ui.main.nearby.FindFriendsNearbyRouter
import com.telsalia.bigpay.ui.main.nearby.FindFriendsNearbyViewCallbacks
import javax.inject.Inject
import mvp.BasePresenter

/**
 * Finding friends nearby: once enabled, the user's own contact (BigPay id, phone, name) is
 * published to the phones nearby and theirs are collected (Nearby Messages); a friend picked goes
 * on to a payment. With nothing found for a while the search counts as lonely.
 */
class FindFriendsNearbyPresenter @Inject constructor(
    private val context: Context,
    private val profiles: ProfileManager,
    private val gson: Gson,
) : BasePresenter<FindFriendsNearbyViewCallbacks, FindFriendsNearbyRouter>() {

    private var client: MessagesClient? = null
    private var published: Message? = null
    private val found = LinkedHashMap<Long, FriendItem>()
    private var lonely = false
    private val main = Handler(Looper.getMainLooper())

    private val listener = object : MessageListener() {
        override fun onFound(message: Message) {
            val contact = read(message) ?: return
            found[contact.userId!!] = contact
            view?.addFriend(friendOf(contact))
            update()
        }

        override fun onLost(message: Message) {
            val contact = read(message) ?: return
            found.remove(contact.userId)
            view?.removeFriend(friendOf(contact))
            update()
        }
    }

    override fun attachView(view: FindFriendsNearbyViewCallbacks) {
        super.attachView(view)
        view.clearFriendList()
        found.values.forEach { view.addFriend(friendOf(it)) }
        update()
    }

    fun onPermissionGranted() = enableNearby()

    fun enableNearby() {
        if (client != null) return
        val client = Nearby.getMessagesClient(context)
        this.client = client
        profiles.currentProfile()?.let { me ->
            val id = me.userId ?: return@let
            client.publish(Message(gson.toJson(FriendItem(me.phoneNumber.orEmpty(), me.preferredName ?: me.fullName, id)).toByteArray()).also { published = it })
        }
        client.subscribe(listener)
        main.postDelayed({
            lonely = found.isEmpty()
            update()
        }, LONELY_AFTER_MS)
        update()
    }

    /** The screen is gone: the user's contact is no longer published and the phones nearby no longer heard. */
    fun disableNearby() {
        val client = client ?: return
        published?.let { client.unpublish(it) }
        client.unsubscribe(listener)
        this.client = null
    }

    fun onFriendClicked(friend: Friend) {
        view?.animateFriendSelection(friend)
    }

    fun onFriendSelected(friend: Friend) {
        router?.openPaymentWithFriend(friend)
    }

    /** The contact (phone, name, id) that [friend] published. */
    fun contactOf(friend: Friend): FriendItem = found.getValue(friend.userId)

    private fun read(message: Message): FriendItem? =
        runCatching { gson.fromJson(String(message.content), FriendItem::class.java) }.getOrNull()?.takeIf { it.userId != null }

    private fun friendOf(contact: FriendItem) = Friend(contact.userId!!, contact.displayName)

    private fun update() {
        view?.updateNearbyState(client != null, found.size, lonely)
    }

    private companion object {
        const val LONELY_AFTER_MS = 30_000L
    }
}
