package messages

import java.math.BigDecimal

/**
 * A money movement push (top-up, payment sent or received, referral, card transaction): its kind,
 * amount and currency, the other party's name, a campaign label, and a status code when it failed.
 */
class TransactionMessage(
    val messageType: MessageType,
    val currency: String,
    val amount: BigDecimal?,
    val destinationName: String?,
    val statusCode: String?,
    val label: String?,
) {
    /** The failure codes the server sends in "statusCode". */
    object StatusCodes {
        fun balanceExceeded() = "BALANCE_EXCEEDED"
        fun cardInactive() = "CARD_INACTIVE"
        fun cardBlocked() = "CARD_BLOCKED"
        fun cardLocked() = "CARD_LOCKED"
        fun transactionNotReceived() = "TRANSACTION_NOT_RECEIVED"
        fun cardCancelled() = "CARD_CANCELLED"
        fun cardExpired() = "CARD_EXPIRED"
        fun cardBalanceExceedLimit() = "CARD_BALANCE_EXCEED_LIMIT"
        fun userBlocked() = "USER_BLOCKED"
        fun userClosed() = "USER_CLOSED"
        fun walletLimitExceeded() = "WALLET_LIMIT_EXCEEDED"
    }

    companion object {
        /**
         * Reads the payload; the type and the currency must be there (a NullPointerException
         * otherwise). An amount that is not a number counts as missing.
         */
        fun fromMap(data: Map<String, String>): TransactionMessage = TransactionMessage(
            messageType = MessageType.valueOf(data["type"]!!),
            currency = data["currency"]!!,
            amount = data["amount"]?.toBigDecimalOrNull(),
            destinationName = data.text("destinationName"),
            statusCode = data["statusCode"],
            label = data.text("label"),
        )
    }
}
