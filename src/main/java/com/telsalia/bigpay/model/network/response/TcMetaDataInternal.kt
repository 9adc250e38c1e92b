/*
 * Gson model of a title, a path and a type that is either HTML, PDF or null.
 */
package com.telsalia.bigpay.model.network.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class TcMetaDataInternal(
    @SerializedName("title") val title: String,
    @SerializedName("path") val path: String,
    @SerializedName("type") val type: TcTypeInternal?
) : Serializable {

}
