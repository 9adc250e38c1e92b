/*
 * Lists document verification states, each bound by SerializedName to its JSON string, and
 * converts free-form names to them. valueByName ignores case and returns null when nothing
 * matches. valueByNameOrDefault turns that null into NOT_UPLOADED.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

enum class VerificationStatus {
    @SerializedName("NOT_UPLOADED")
    NOT_UPLOADED,
    @SerializedName("PENDING_CONFIRMATION")
    PENDING_CONFIRMATION,
    @SerializedName("PROCESSING")
    PROCESSING,
    @SerializedName("UNDER_CONSIDERATION")
    UNDER_CONSIDERATION,
    @SerializedName("REJECTED")
    REJECTED,
    @SerializedName("REJECTED_EKYC")
    REJECTED_EKYC,
    @SerializedName("VERIFIED")
    VERIFIED,
    @SerializedName("VERIFIED_EKYC")
    VERIFIED_EKYC,
    @SerializedName("UNDER_CONSIDERATION_EKYC")
    UNDER_CONSIDERATION_EKYC,
    @SerializedName("ERROR_PROCESSING_DOCUMENT")
    ERROR_PROCESSING_DOCUMENT,
    @SerializedName("NOT_REQUIRED")
    NOT_REQUIRED;

    companion object{
        fun defaultValue() = NOT_UPLOADED

        /**
         * A null name yields null, and "verified_ekyc" yields VERIFIED_EKYC.
         */
        fun valueByName(name: String?) =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) }

        fun valueByNameOrDefault(name: String?) =
            valueByName(name) ?: defaultValue()
    }
}
