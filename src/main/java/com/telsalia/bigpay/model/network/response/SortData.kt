package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * direction and nullHandling are plain strings; ascending is kept separately as a Boolean.
 */
data class SortData (
        @c_2("ascending")
        val ascending: Boolean,
        @c_2("direction")
        val direction: String,
        @c_2("ignoreCase")
        val ignoreCase: Boolean,
        @c_2("nullHandling")
        val nullHandling: String,
        @c_2("property")
        val property: String
)
