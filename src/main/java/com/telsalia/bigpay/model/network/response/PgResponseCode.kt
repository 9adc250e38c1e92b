/*
 * Maps response codes, read by Gson from JSON, to Android string resources for top-up bank
 * failures; each constant keeps its JSON name in shortName and its message resource id in resId.
 */
package com.telsalia.bigpay.model.network.response

import com.telsalia.bigpay.R

import com.google.gson.annotations.SerializedName

/**
 * shortName always equals the constant's own name, so a lookup by shortName and one by name()
 * agree; several codes share one resId, so different failures can show the same message.
 */
enum class PgResponseCode(val shortName: String, val resId: Int) {
    /**
     * Every SESSION_TIMEOUT code, plus TRANSACTION_TIMEOUT, shows the session-expired message.
     */
    @SerializedName("TRANSACTION_TIMEOUT") TRANSACTION_TIMEOUT("TRANSACTION_TIMEOUT", R.string.topup_bank_failure_session_expired),
    @SerializedName("BUYER_LOGIN_SESSION_TIMEOUT") BUYER_LOGIN_SESSION_TIMEOUT("BUYER_LOGIN_SESSION_TIMEOUT", R.string.topup_bank_failure_session_expired),
    /**
     * Each FAILED code shows the details-incomplete message, except BUYER_REQUEST_FAILED, which
     * shows the security-code message.
     */
    @SerializedName("BUYER_LOGIN_FAILED") BUYER_LOGIN_FAILED("BUYER_LOGIN_FAILED", R.string.topup_bank_failure_details_incomplete),
    /**
     * Every CANCELLED code shows the user-cancelled message.
     */
    @SerializedName("BUYER_LOGIN_CANCELLED") BUYER_LOGIN_CANCELLED("BUYER_LOGIN_CANCELLED", R.string.topup_bank_failure_user_cancelled),
    @SerializedName("BUYER_ACCOUNT_SESSION_TIMEOUT") BUYER_ACCOUNT_SESSION_TIMEOUT("BUYER_ACCOUNT_SESSION_TIMEOUT", R.string.topup_bank_failure_session_expired),
    @SerializedName("BUYER_ACCOUNT_FAILED") BUYER_ACCOUNT_FAILED("BUYER_ACCOUNT_FAILED", R.string.topup_bank_failure_details_incomplete),
    @SerializedName("BUYER_ACCOUNT_CANCELLED") BUYER_ACCOUNT_CANCELLED("BUYER_ACCOUNT_CANCELLED", R.string.topup_bank_failure_user_cancelled),
    @SerializedName("BUYER_REQUEST_SESSION_TIMEOUT") BUYER_REQUEST_SESSION_TIMEOUT("BUYER_REQUEST_SESSION_TIMEOUT", R.string.topup_bank_failure_session_expired),
    @SerializedName("BUYER_REQUEST_FAILED") BUYER_REQUEST_FAILED("BUYER_REQUEST_FAILED", R.string.topup_bank_failure_security_code_incorrect),
    @SerializedName("BUYER_REQUEST_CANCELLED") BUYER_REQUEST_CANCELLED("BUYER_REQUEST_CANCELLED", R.string.topup_bank_failure_user_cancelled),
    @SerializedName("BUYER_CONFIRMATION_SESSION_TIMEOUT") BUYER_CONFIRMATION_SESSION_TIMEOUT("BUYER_CONFIRMATION_SESSION_TIMEOUT", R.string.topup_bank_failure_session_expired),
    @SerializedName("BUYER_CONFIRMATION_FAILED") BUYER_CONFIRMATION_FAILED("BUYER_CONFIRMATION_FAILED", R.string.topup_bank_failure_details_incomplete),
    @SerializedName("BUYER_CONFIRMATION_CANCELLED") BUYER_CONFIRMATION_CANCELLED("BUYER_CONFIRMATION_CANCELLED", R.string.topup_bank_failure_user_cancelled),
    @SerializedName("BANKING_SESSION_TIMEOUT") BANKING_SESSION_TIMEOUT("BANKING_SESSION_TIMEOUT", R.string.topup_bank_failure_session_expired),
    /**
     * TRANSACTION_AMOUNT_LOW is the only code with the insufficient-amount message.
     */
    @SerializedName("TRANSACTION_AMOUNT_LOW") TRANSACTION_AMOUNT_LOW("TRANSACTION_AMOUNT_LOW", R.string.topup_bank_failure_insufficient_amount)
}
