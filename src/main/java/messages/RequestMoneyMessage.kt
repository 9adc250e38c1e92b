package messages

/**
 * A request-money push (or a payment push read for its campaign): what happened to the request
 * ("title"), the texts for its message ("args"), whether this user sent it ("fromSelf"), the
 * message's own type and its campaign ("label").
 */
class RequestMoneyMessage(
    val title: Title,
    val messageArgs: Array<String>,
    val isFromSelf: Boolean,
    val destinationType: DestinationType,
    val campaign: Campaign,
) {
    enum class Title { REQUEST_MONEY_REQUESTED_TITLE, REQUEST_MONEY_CANCELLED_TITLE, REQUEST_MONEY_REJECTED_TITLE, UNKNOWN }

    enum class DestinationType { REQUEST_MONEY, P2P_SOURCE, P2P_DEST, OTHER }

    enum class Campaign { CNY2020, DUIT_RAYA_2019, NONE }

    companion object {
        fun fromMap(data: Map<String, String>): RequestMoneyMessage = RequestMoneyMessage(
            title = Title.values().firstOrNull { it.name == data["title"] } ?: Title.UNKNOWN,
            messageArgs = data.pushArgs(),
            isFromSelf = data["fromSelf"].toBoolean(),
            destinationType = DestinationType.values().firstOrNull { it.name == data["type"] } ?: DestinationType.OTHER,
            campaign = when (data["label"]) {
                "CNY2020" -> Campaign.CNY2020
                "DuitRaya2019" -> Campaign.DUIT_RAYA_2019
                else -> Campaign.NONE
            },
        )
    }
}
