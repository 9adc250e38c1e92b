package payments

import messages.pushArgs

/** A transfer-abroad push: its status and the texts its message takes ("args"). */
class RemittanceMessage(val status: RemittanceStatus, val msgArgs: Array<String>) {
    companion object {
        /** An unknown or missing status is an exception (the message is not shown). */
        fun fromMap(data: Map<String, String>): RemittanceMessage =
            RemittanceMessage(RemittanceStatus.valueOf(data["body"].orEmpty()), data.pushArgs())
    }
}
