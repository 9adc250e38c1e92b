package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * tokens is private, so callers outside this class cannot read it back.
 */
data class UsersTokens(@c_2("tokens") private val tokens: List<String>)
