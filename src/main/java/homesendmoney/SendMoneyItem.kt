package homesendmoney

/** A send-money shortcut of the home header: someone the user paid recently. */
data class SendMoneyItem(val id: String, val name: String, val avatarUrl: String? = null)
