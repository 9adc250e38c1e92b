package com.telsalia.bigpay.model.network.interceptor

/**
 * The error codes the server sends in [ErrorResponse.code] that screens react to; a constant's
 * name is the code as sent.
 */
enum class ErrorCode {
    ACCOUNT_BASIC,
    ACCOUNT_DISABLED,
    ACCOUNT_FLAGGED_BY_BANK,
    ACCOUNT_NOT_FOUND,
    ACCOUNT_NOT_SUPPORT_RECEIVING,
    AMOUNT_IS_INVALID,
    BILL_DECLINED_INVALID_ACCOUNT_NUMBER,
    BILL_PAYMENTS_COMPANY_INACTIVE,
    BILL_PAYMENTS_INVALID_AMOUNT_GREATER_MAX,
    BILL_PAYMENTS_INVALID_AMOUNT_LESS_MIN,
    BILL_PAYMENTS_INVALID_AMOUNT_SCALE,
    BILL_PAYMENTS_INVALID_CURRENCY,
    BILL_PAYMENTS_NOT_ENOUGH_CARD_BALANCE,
    CARD_LIMIT_EXCEED,
    CASH_TOP_UP_AMOUNT_IS_INVALID,
    EXCEEDED_DAILY_CASH_TOP_UP_LIMIT,
    EXCEEDED_MAX_BILL_LIMIT,
    EXCEEDING_DAILY_CASH_TOP_UP_LIMIT,
    FUEL_SUBSIDY_INVALID_BALANCE,
    FUEL_SUBSIDY_INVALID_MERCHANT,
    FUEL_SUBSIDY_INVALID_USER,
    INVALID_OTP_TOKEN,
    TRANSACTION_NOT_RECEIVED,
    USER_P2P_LOCKED,
    VISA_EXPIRED;

    companion object {
        /** The constant for a code as the server sends it (any case); null for codes not listed. */
        @JvmStatic
        fun fromCode(code: String?): ErrorCode? =
            code?.trim()?.uppercase()?.let { name -> values().firstOrNull { it.name == name } }
    }

    /** The user-facing text of this error in [context]'s language; null for codes without one. */
    fun getLocalizedError(context: android.content.Context): String? = when (this) {
        AMOUNT_IS_INVALID -> context.getString(com.telsalia.bigpay.R.string.error_amount_is_invalid)
        CASH_TOP_UP_AMOUNT_IS_INVALID -> context.getString(com.telsalia.bigpay.R.string.error_cash_top_up_amount_is_invalid)
        EXCEEDING_DAILY_CASH_TOP_UP_LIMIT -> context.getString(com.telsalia.bigpay.R.string.error_exceeding_daily_cash_top_up_limit)
        EXCEEDED_DAILY_CASH_TOP_UP_LIMIT -> context.getString(com.telsalia.bigpay.R.string.error_exceeded_daily_cash_top_up_limit)
        CARD_LIMIT_EXCEED -> context.getString(com.telsalia.bigpay.R.string.error_card_limit_exceed)
        else -> null
    }
}
