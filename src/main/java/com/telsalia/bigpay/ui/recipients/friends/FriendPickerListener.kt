package com.telsalia.bigpay.ui.recipients.friends

import bo.Friend

/** Takes the friends the user picked in [FriendsPickerFragment]. */
interface FriendPickerListener {
    fun showFriends(friends: List<Friend>)
}
