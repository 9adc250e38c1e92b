/*
 * Keeps the friends found nearby for the list, at most one row per userId, and which row is
 * selected. Adding, removing and clearing change the list and send the matching RecyclerView
 * notifications together, and a tap on a bound row marks that row selected and passes its friend
 * to the presenter's onFriendClicked.
 */
package nearbyfriends

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bo.Friend
import friendlist.FriendViewHolder

/** The friends found nearby; a tap selects the row and tells [presenter]. */
class FriendNearbyAdapter(private val presenter: FindFriendsNearbyPresenter) : RecyclerView.Adapter<FriendViewHolder>() {

    private val friends = ArrayList<Friend>()
    private var selected: Int? = null

    fun add(item: Friend) {
        if (friends.any { it.userId == item.userId }) return
        friends.add(item)
        notifyItemInserted(friends.size - 1)
    }

    fun remove(item: Friend) {
        val index = friends.indexOfFirst { it.userId == item.userId }
        if (index < 0) return
        friends.removeAt(index)
        if (selected == index) selected = null
        notifyItemRemoved(index)
    }

    fun clear() {
        friends.clear()
        selected = null
        notifyDataSetChanged()
    }

    fun selectedPosition(): Int? = selected

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder = FriendViewHolder(TextView(parent.context))

    override fun getItemCount(): Int = friends.size

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val friend = friends[position]
        holder.bind(friend, selected == position) {
            // The position is read when the tap happens rather than taken from the bind, because
            // rows may have been inserted or removed since binding.
            selected = holder.adapterPosition
            it.isSelected = true
            presenter.onFriendClicked(friend)
        }
    }
}
