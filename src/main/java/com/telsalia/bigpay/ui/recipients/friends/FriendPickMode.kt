package com.telsalia.bigpay.ui.recipients.friends

/** How the friends picker picks: [multiple] lets the user tick several friends before Done. */
enum class FriendPickMode(val multiple: Boolean) {
    PICK_MULTIPLE_FRIENDS(true),
}
