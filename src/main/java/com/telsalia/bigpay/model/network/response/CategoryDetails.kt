/*
 * Gson mapping of a category: key, name, icon path and colour hex code, each read from the JSON
 * field of the same name.
 */
package com.telsalia.bigpay.model.network.response

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CategoryDetails(
    @SerializedName("key")
    val key: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("iconPath")
    val iconPath: String,

    @SerializedName("colorHexCode")
    val colorHexCode: String
) : Serializable
