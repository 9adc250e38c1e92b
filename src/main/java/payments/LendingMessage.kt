package payments

import messages.MessageType
import messages.pushArgs

/**
 * A lending push: its title ("title") and text ("body", else the title's own text), and the
 * arguments ("args": amounts, dates, and for repayments the application id eighth).
 */
class LendingMessage(val title: LendingTitle, val message: LendingBody, val args: Array<String>) {
    companion object {
        /** Without a known title the push's type decides it; a type with no lending title is an exception. */
        fun fromMap(type: MessageType, data: Map<String, String>): LendingMessage {
            val title = LendingTitle.values().firstOrNull { it.name == data["title"] } ?: defaultTitle(type)
            val body = LendingBody.values().firstOrNull { it.name == data["body"] } ?: title.defaultBody
            return LendingMessage(title, body, data.pushArgs())
        }

        private fun defaultTitle(type: MessageType): LendingTitle = when (type) {
            MessageType.LENDING_APPLICATION -> LendingTitle.LENDING_APPLICATION_APPROVED_TITLE
            MessageType.LENDING_DISBURSEMENT -> LendingTitle.LENDING_DISBURSEMENT_TITLE
            MessageType.LENDING_REPAYMENT -> LendingTitle.LENDING_REPAYMENT_TITLE
            MessageType.BNPL_LENDING_DISBURSEMENT -> LendingTitle.BNPL_LENDING_DISBURSEMENT_TITLE
            MessageType.LENDING_APPLICATION_CLOSED_BNPL -> LendingTitle.LENDING_APPLICATION_CLOSED_BNPL_TITLE
            MessageType.TRANSACTIONAL_LENDING_CREDIT_INCREASE -> LendingTitle.TRANSACTIONAL_LENDING_CREDIT_INCREASE_TITLE
            else -> throw IllegalArgumentException("Not a lending message: $type")
        }
    }
}
