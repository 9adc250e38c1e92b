/*
 * Lists session states and converts strings to them, returning UNDEFINED when the input is null or
 * matches no constant.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

enum class UserSessionStatus {
    UNDEFINED,
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("INACTIVE")
    INACTIVE;

    companion object {
        /**
         * Matching is case-sensitive, so "active" gives UNDEFINED.
         */
        fun valueByName(name: String?): UserSessionStatus {
            name?.let {
                return values().find { it.name == name } ?: UNDEFINED
            }
            return UNDEFINED
        }
    }
}
