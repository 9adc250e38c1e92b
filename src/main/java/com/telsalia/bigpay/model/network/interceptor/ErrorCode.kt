package com.telsalia.bigpay.model.network.interceptor

/**
 * The error codes that the server puts in [ErrorResponse.code] and that screens answer with their
 * own message. The code on the wire is the constant's name.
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
    USER_P,
    VISA_EXPIRED;

    val code: String get() = name

    companion object {
        /** The constant for a code from the server; null for no code or one the app does not know. */
        @JvmStatic
        fun fromCode(code: String?): ErrorCode? = values().firstOrNull { it.code == code }
    }
}
