package com.telsalia.bigpay.model.network.response

import ui.c_2

enum class VerificationStatus {
    @c_2("NOT_UPLOADED")
    NOT_UPLOADED,
    @c_2("PENDING_CONFIRMATION")
    PENDING_CONFIRMATION,
    @c_2("PROCESSING")
    PROCESSING,
    @c_2("UNDER_CONSIDERATION")
    UNDER_CONSIDERATION,
    @c_2("REJECTED")
    REJECTED,
    @c_2("REJECTED_EKYC")
    REJECTED_EKYC,
    @c_2("VERIFIED")
    VERIFIED,
    @c_2("VERIFIED_EKYC")
    VERIFIED_EKYC,
    @c_2("UNDER_CONSIDERATION_EKYC")
    UNDER_CONSIDERATION_EKYC,
    @c_2("ERROR_PROCESSING_DOCUMENT")
    ERROR_PROCESSING_DOCUMENT,
    @c_2("NOT_REQUIRED")
    NOT_REQUIRED;

    companion object{
        fun defaultValue() = NOT_UPLOADED

        /**
         * Case-insensitive, unlike UserSessionStatus; returns null for null or unmatched names.
         */
        fun valueByName(name: String?) =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) }

        /**
         * Null or unmatched names fall back to NOT_UPLOADED through defaultValue.
         */
        fun valueByNameOrDefault(name: String?) =
            valueByName(name) ?: defaultValue()
    }
}
