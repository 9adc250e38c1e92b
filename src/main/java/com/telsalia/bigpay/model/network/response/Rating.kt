package com.telsalia.bigpay.model.network.response

import ui.c_2

enum class Rating {

    @c_2("UNRATED")
    UNRATED,

    @c_2("RATED")
    RATED,

    @c_2("NEVER")
    NEVER,

    @c_2("SHOULD_BE_RATED")
    SHOULD_BE_RATED;


    companion object {
        @JvmStatic
        fun fromString(text:String): Rating? {
            // Blank text gives null; other text must match a constant name exactly, else valueOf
            // throws.
            return if (text.trim().isEmpty()) null else valueOf(text)
        }
    }
}
