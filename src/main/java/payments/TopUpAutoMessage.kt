package payments

import messages.pushArgs

/** An auto top-up push: the event and the texts its message takes ("args"). */
class TopUpAutoMessage(val bodyType: TopUpAutoBodyType, val msgArgs: Array<String>) {
    companion object {
        /** An unknown or missing event is an exception (the message is not shown). */
        fun fromMap(data: Map<String, String>): TopUpAutoMessage =
            TopUpAutoMessage(TopUpAutoBodyType.valueOf(data["body"].orEmpty()), data.pushArgs())
    }
}
