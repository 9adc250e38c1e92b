package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * Each constant's c_2 value repeats its own name, so renaming a constant leaves its tagged value
 * unchanged.
 */
enum class Rating {
    @c_2("UNRATED")
    UNRATED,

    @c_2("RATED")
    RATED,

    @c_2("NEVER")
    NEVER,

    @c_2("SHOULD_BE_RATED")
    SHOULD_BE_RATED
}
