package com.telsalia.bigpay.ui.recipients.friends

/** What picking a friend in the friends list does: PAY_FRIEND opens the P2P flow to send them money. */
enum class FriendsMode {
    PAY_FRIEND,
}
