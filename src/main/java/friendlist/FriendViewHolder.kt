package friendlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bo.Friend

/** A friend's row: the name; the row chosen shows selected until cleared. */
class FriendViewHolder(private val text: TextView) : RecyclerView.ViewHolder(text) {

    fun bind(friend: Friend, selected: Boolean, onClick: (View) -> Unit) {
        text.text = friend.displayName.orEmpty()
        text.isSelected = selected
        text.setOnClickListener(onClick)
    }

    fun clearSelection() {
        text.isSelected = false
    }
}
