/*
 * Gson request body with a required phone number and an optional name and email.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class WaitListRequest(@SerializedName("phoneNumber") val phoneNumber: String, @SerializedName("name") val name: String?, @SerializedName("email") val email: String?)
