package com.telsalia.bigpay.ui.recipients.friends

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import api.ApiExecutor
import api.FriendsApi
import bo.FriendItem
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.models.CurrentEvent
import com.telsalia.bigpay.ui.payment.addnumber.AddNumberActivity
import com.telsalia.bigpay.ui.payment.p2p.P2PActivity
import p2pflow.P2PMode

/**
 * The user's BigPay friends (first page of the friends list), loaded each time the list becomes visible and
 * narrowed by the host's search field; picking one (in [FriendsMode.PAY_FRIEND]) opens the P2P
 * flow to send them money, during the festival [CurrentEvent] when there is one. "Add a number"
 * pays someone not in the list.
 */
class FriendsFragment : Fragment() {

    private var friends: List<FriendItem> = emptyList()
    private var query = ""

    private lateinit var list: ListView
    private lateinit var empty: TextView
    private lateinit var loading: View

    private val mode: FriendsMode get() = FriendsMode.valueOf(arguments?.getString(ARG_MODE) ?: FriendsMode.PAY_FRIEND.name)
    private val event: CurrentEvent? get() = arguments?.getSerializable(ARG_EVENT) as CurrentEvent?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_friends, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.friendsList)
        empty = view.findViewById(R.id.friendsEmpty)
        loading = view.findViewById(R.id.friendsLoading)
        view.findViewById<View>(R.id.friendsAddNumber).setOnClickListener { AddNumberActivity.start(requireContext(), event) }
        list.setOnItemClickListener { _, _, position, _ -> onFriendPicked(shown()[position]) }
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        @Suppress("DEPRECATION")
        super.setUserVisibleHint(isVisibleToUser)
        // Coming into view (the screen resumed) reloads the list: a friend may have joined meanwhile.
        if (isVisibleToUser && view != null) load()
    }

    private fun load() {
        val context = context ?: return
        val component = BigPayApp.component(context)
        loading.visibility = View.VISIBLE
        component.get(ApiExecutor::class.java).enqueue(component.get(FriendsApi::class.java).getFriends(0, PAGE_SIZE)) { result ->
            if (view == null) return@enqueue
            loading.visibility = View.GONE
            // A friend is paid by their BigPay id; the list has no phone numbers.
            result.onSuccess { page -> friends = page.content.map { FriendItem("", it.displayName, it.userId) }; show() }
                .onFailure { Toast.makeText(requireContext(), R.string.error_not_2xx_or_3xx, Toast.LENGTH_LONG).show() }
        }
    }

    private fun shown(): List<FriendItem> {
        val words = query.trim().lowercase()
        if (words.isEmpty()) return friends
        return friends.filter { (it.displayName ?: "").lowercase().contains(words) }
    }

    private fun show() {
        val shown = shown()
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1,
            shown.map { friend -> friend.displayName ?: friend.userId.toString() })
        empty.setText(if (friends.isEmpty()) R.string.friends_empty else R.string.friends_no_results)
        empty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun onFriendPicked(friend: FriendItem) {
        when (mode) {
            FriendsMode.PAY_FRIEND -> P2PActivity.start(requireContext(), friend, P2PMode.SEND_MONEY, event)
        }
    }

    /** The host's search bar: typing in [field] narrows the list; [clearButton] empties the field. */
    fun bindSearch(field: EditText, clearButton: View) {
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                query = s?.toString().orEmpty()
                clearButton.visibility = if (query.isEmpty()) View.INVISIBLE else View.VISIBLE
                if (view != null) show()
            }
        })
        clearButton.setOnClickListener { field.setText("") }
    }

    /** The host closed its search bar: the search in [field] is dropped and the whole list shows. */
    fun onSearchClosed(field: EditText) {
        field.setText("")
    }

    companion object {
        private const val ARG_MODE = "mode"
        private const val ARG_EVENT = "event"
        private const val PAGE_SIZE = 100

        /** The list in [mode] for the screen [context], during [event] (null: none). */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(context: Context, mode: FriendsMode, event: CurrentEvent?): FriendsFragment =
            FriendsFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_MODE, mode.name)
                    putSerializable(ARG_EVENT, event)
                }
            }
    }
}
