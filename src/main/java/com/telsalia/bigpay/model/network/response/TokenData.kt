/*
 * Holds the fields of a token response. Every property has a default, so Kotlin adds a no-argument
 * constructor and a key absent from the JSON keeps its default, with expiresIn staying 0.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class TokenData(
    @SerializedName("access_token")
    val accessToken: String? = null,

    @SerializedName("token_type")
    val tokenType: String? = null,

    @SerializedName("refresh_token")
    val refreshToken: String? = null,

    @SerializedName("expires_in")
    val expiresIn: Long = 0,

    @SerializedName("scope")
    val scope: String? = null
)
