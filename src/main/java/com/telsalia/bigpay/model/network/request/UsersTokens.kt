/*
 * Sends a list of token strings to Gson under the JSON key tokens.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class UsersTokens(@SerializedName("tokens") private val tokens: List<String>)
