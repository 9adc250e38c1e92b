/*
 * Wraps one mutable note string, which Gson writes under the key "note".
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

data class Note(
    @SerializedName("note")
    var note: String
)
