package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * appPlatform is mutable and non-null; any string value is accepted here.
 */
data class IxsafenGetToken(
        @c_2("appPlatform")
        var appPlatform: String
)
