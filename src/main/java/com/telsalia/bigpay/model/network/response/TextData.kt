package com.telsalia.bigpay.model.network.response

import ui.SerializedName

/**
 * A title with its body text; both fields are declared non-null.
 */
data class TextData(
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String
)
