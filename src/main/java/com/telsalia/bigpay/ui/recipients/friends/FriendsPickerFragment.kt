/*
 * Fetches the user's friends page by page through ApiExecutor, then builds one CheckBox per friend
 * inside a LinearLayout. The friends and boxes lists stay index-aligned, and done() relies on that
 * to turn ticked boxes back into Friend objects. The result goes to the listener handed to
 * newInstance, or else to the host activity if it implements FriendPickerListener. onCreateView
 * must run first, because it resolves the API and executor and starts loading from page 0.
 */
package com.telsalia.bigpay.ui.recipients.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.ApiExecutor
import api.FriendsApi
import bo.Friend
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import java.io.IOException

/**
 * Lists the user's BigPay friends (from the back end, every page) to pick from, in the given
 * [FriendPickMode]; the friends passed in start ticked. Done hands the ticked friends, in list
 * order, to the [FriendPickerListener]; at least one must be ticked.
 */
class FriendsPickerFragment : Fragment() {

    private var listener: FriendPickerListener? = null
    private lateinit var api: FriendsApi
    private lateinit var executor: ApiExecutor

    /**
     * Falls back to picking several friends when no mode was passed or the stored value is not a
     * FriendPickMode.
     */
    private val mode by lazy { arguments?.getSerializable(ARG_MODE) as? FriendPickMode ?: FriendPickMode.PICK_MULTIPLE_FRIENDS }

    /**
     * Only the user ids of the passed-in friends are kept, so a loaded friend starts ticked when
     * its id matches, even if it is a different Friend object.
     */
    @Suppress("UNCHECKED_CAST")
    private val preselected: Set<Long> by lazy {
        (arguments?.getSerializable(ARG_SELECTED) as? ArrayList<Friend>).orEmpty().map { it.userId }.toSet()
    }

    private val friends = ArrayList<Friend>()
    private val boxes = ArrayList<CheckBox>()
    private lateinit var list: LinearLayout
    private lateinit var message: TextView
    private lateinit var progress: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BigPayApp.component(inflater.context).let {
            api = it.get(FriendsApi::class.java)
            executor = it.get(ApiExecutor::class.java)
        }
        val root = inflater.inflate(R.layout.fragment_friends_picker, container, false)
        list = root.findViewById(R.id.friendsPickerList)
        message = root.findViewById(R.id.friendsPickerMessage)
        progress = root.findViewById(R.id.friendsPickerProgress)
        root.findViewById<Button>(R.id.friendsPickerDone).setOnClickListener { done() }
        // Clearing before load(0) stops a recreated view from appending a second copy of the
        // friends to those kept from before.
        friends.clear()
        load(0)
        return root
    }

    private fun load(page: Int) {
        progress.visibility = View.VISIBLE
        executor.enqueue(api.getFriends(page, PAGE_SIZE)) { result ->
            if (!isAdded) return@enqueue
            result.onSuccess { answer ->
                friends += answer.content
                // Keeps asking for the next page until the server marks one as last or returns an
                // empty one. For example, with 120 friends and pages of 50, pages 0 and 1 add 100
                // and page 2, marked last, adds 20 before show() builds the list.
                if (!answer.isLast && answer.content.isNotEmpty()) load(page + 1) else show()
            }.onFailure { error ->
                progress.visibility = View.GONE
                // A failed page keeps what earlier pages added but shows no list; an IOException
                // gets the network message, anything else the server message.
                showMessage(getString(if (error is IOException) R.string.network_error_message else R.string.server_error_message))
            }
        }
    }

    private fun show() {
        progress.visibility = View.GONE
        list.removeAllViews()
        boxes.clear()
        if (friends.isEmpty()) {
            showMessage(getString(R.string.friends_picker_empty))
            return
        }
        message.visibility = View.GONE
        friends.forEach { friend ->
            val box = CheckBox(requireContext()).apply {
                text = friend.displayName
                tag = "friend_${friend.userId}"
                isChecked = friend.userId in preselected
                // When the mode is not multiple, ticking one box unticks every other box, so at
                // most one stays ticked; unticking changes nothing else.
                setOnCheckedChangeListener { checked, isChecked ->
                    if (isChecked && !mode.multiple) boxes.filter { it !== checked }.forEach { it.isChecked = false }
                }
            }
            boxes += box
            list.addView(box)
        }
    }

    private fun showMessage(text: String) {
        message.text = text
        message.visibility = View.VISIBLE
    }

    private fun done() {
        // Picks friends by position, so boxes must hold one box per friend in the same order, as
        // show() builds them; with no boxes built, nothing is picked.
        val picked = friends.filterIndexed { index, _ -> boxes.getOrNull(index)?.isChecked == true }
        if (picked.isEmpty()) {
            showMessage(getString(R.string.friends_picker_none_picked))
            return
        }
        (listener ?: activity as? FriendPickerListener)?.showFriends(picked)
    }

    companion object {
        private const val ARG_MODE = "pick_mode"
        private const val ARG_SELECTED = "selected_friends"
        private const val PAGE_SIZE = 50

        fun newInstance(listener: FriendPickerListener, mode: FriendPickMode, selected: ArrayList<Friend>? = null): FriendsPickerFragment =
            FriendsPickerFragment().apply {
                this.listener = listener
                arguments = Bundle().apply {
                    putSerializable(ARG_MODE, mode)
                    if (selected != null) putSerializable(ARG_SELECTED, selected)
                }
            }
    }
}
