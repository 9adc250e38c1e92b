/*
 * Holds a title and a body text, read from JSON keys of the same names.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.annotations.SerializedName

data class TextData(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String
)
