package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * Both fields default to null, so an empty instance can be built and then filled through the var
 * properties.
 */
data class PushNotificationTokenData(
    @c_2("devicePlatform")
    var devicePlatform: String? = null,

    @c_2("deviceToken")
    var deviceToken: String? = null
)
