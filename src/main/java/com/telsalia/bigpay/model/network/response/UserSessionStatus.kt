package com.telsalia.bigpay.model.network.response

import ui.c_2

enum class UserSessionStatus {
    UNDEFINED,
    @c_2("ACTIVE")
    ACTIVE,
    @c_2("INACTIVE")
    INACTIVE;

    companion object {
        /**
         * Case-sensitive exact match; null and unmatched names both yield UNDEFINED.
         */
        fun valueByName(name: String?): UserSessionStatus {
            name?.let {
                return values().find { it.name == name } ?: UNDEFINED
            }
            return UNDEFINED
        }
    }
}
