package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * Only phoneNumber is required; name and email may be null.
 */
data class WaitListRequest(@c_2("phoneNumber") val phoneNumber: String, @c_2("name") val name: String?, @c_2("email") val email: String?)
